package cn.sharesdk.framework;

// Stand-in for ShareSDK's Platform: the platform a share was meant for, by name.
public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
