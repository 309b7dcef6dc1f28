package com.brilevan.alienplasmatunnels;

import android.service.wallpaper.WallpaperService;

import device.GL10Driver;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * Plays the system's part for the live wallpaper: binds the service, creates one engine, gives it
 * the host wrapper that only the system's attach sets (so that isPreview() answers) and runs its
 * onCreate; then drives the engine's own renderer on the GL10 stand-in as the GL thread would.
 */
final class WallpaperHost {
    final WallpaperService_GLSurfaceView service =
            Robolectric.buildService(WallpaperService_GLSurfaceView.class).create().get();
    final WallpaperService.Engine engine = service.onCreateEngine();
    final GL10Driver driver = new GL10Driver();

    WallpaperHost(boolean preview) throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        set(wrapper, wrapper.getClass(), "mIsPreview", preview);
        set(engine, WallpaperService.Engine.class, "mIWallpaperEngine", wrapper);
        engine.onCreate(engine.getSurfaceHolder());
    }

    Tunnel__GLRenderer renderer() throws Exception {
        Field f = engine.getClass().getDeclaredField("mRenderer");
        f.setAccessible(true);
        return (Tunnel__GLRenderer) f.get(engine);
    }

    /** Surface created and sized as on a 1080 x 1920 screen, then frames drawn. */
    void surface(int frames) throws Exception {
        Tunnel__GLRenderer renderer = renderer();
        renderer.onSurfaceCreated(driver.gl, null);
        renderer.onSurfaceChanged(driver.gl, 1080, 1920);
        draw(frames);
    }

    void draw(int frames) throws Exception {
        for (int i = 0; i < frames; i++) renderer().onDrawFrame(driver.gl);
    }

    static void set(Object target, Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
