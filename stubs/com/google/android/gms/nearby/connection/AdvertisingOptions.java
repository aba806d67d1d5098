/* Stand-in for Google Nearby Connections' AdvertisingOptions: the strategy to advertise with. */
package com.google.android.gms.nearby.connection;

public final class AdvertisingOptions {
    final Strategy strategy;

    AdvertisingOptions(Strategy strategy) {
        this.strategy = strategy;
    }

    public static final class Builder {
        private Strategy strategy;

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public AdvertisingOptions build() {
            return new AdvertisingOptions(strategy);
        }
    }
}
