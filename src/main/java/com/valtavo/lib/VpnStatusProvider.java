package app.ads;

import k.a.b0.b;

public abstract class RxSubjects {
    public static k.a.b0.d<Long> longSubject = new k.a.b0.d<>();
    public static b<Boolean> booleanSubject = new b<>();
    public static k.a.b0.d<Boolean> secondBooleanSubject = new k.a.b0.d<>();

    public static void emitBoolean(boolean needReload) {
        booleanSubject.c(needReload);
    }
}
