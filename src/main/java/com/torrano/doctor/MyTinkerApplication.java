package com.torrano.doctor;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker 入口 Application，实际逻辑委托给 {@link MyTinkerApplicationLike}。
 */
public class MyTinkerApplication extends TinkerApplication {
    /**
     * The second argument must be the fully qualified name of MyTinkerApplicationLike, because
     * Tinker creates it from this string; renaming or moving that class breaks startup.
     */
    public MyTinkerApplication() {
        // 7：启用 dex、library 和 resource 补丁
        super(7, "com.torrano.doctor.MyTinkerApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
