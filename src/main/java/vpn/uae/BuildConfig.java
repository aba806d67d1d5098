package vpn.uae;

public final class BuildConfig {
}
