package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Builds a Gson-like instance by hand with default policies and no custom type adapters.
 */
public final class GsonProvider implements l.a.a {
  public final AppModule module;

  public GsonProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
      g.d.e.i0.u excluder = g.d.e.i0.u.h;
      g.d.e.d0 longSerializationPolicy = g.d.e.d0.DEFAULT;
      g.d.e.i_2 fieldNamingPolicy = g.d.e.i_2.IDENTITY;
      HashMap instanceCreators = new HashMap<>();
      ArrayList<g.d.e.g0> factories = new ArrayList<>();
      ArrayList<g.d.e.g0> hierarchyFactories = new ArrayList<>();
      // Capacity is the sum of both lists plus room for 3 more entries; with both lists empty that
      // gives 3.
      int capacity = factories.size() + hierarchyFactories.size() + 3;
      // combined factory list: own factories reversed, then hierarchy factories reversed
      ArrayList<g.d.e.g0> allFactories = new ArrayList<>(capacity);
      allFactories.addAll(factories);
      // Factories are reversed so that the last registered one is consulted first.
      Collections.reverse(allFactories);
      ArrayList<g.d.e.g0> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
      Collections.reverse(reversedHierarchyFactories);
      // Hierarchy factories come after the own factories and are also reversed, so specific
      // adapters win over hierarchy ones.
      allFactories.addAll(reversedHierarchyFactories);
      // The flags and the 2, 2 arguments are passed through in this exact position order;
      // reordering them would change behaviour.
      return new g.d.e.q_2(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, false, false,
              longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
  }
}
