package com.dorsatia.vntaxi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.global.user.UserManager;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.ui.page.main.managerstate.TripStateManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: one stand-in backend per test JVM, a signed-in start, and waiting for the app. */
public final class TestApp {
    /** On the ports that R.string.url_api / url_socket name, as check_phone needs; free ones if those are
     *  taken (then only check_phone can't reach it) or with -Dstandin.port=0. */
    public static final Backend backend = startBackend();
    private static final java.util.List<Activity> screens = new java.util.ArrayList<>();

    private static Backend startBackend() {
        if (Integer.getInteger("standin.port", 18080) == 0) return Backend.start();
        try {
            return Backend.start(18080, 18081);
        } catch (IllegalStateException taken) {
            return Backend.start();
        }
    }

    /** The state SignInActivity leaves: a stored token, login state and base URL; the next start re-logs in. */
    public static void signedIn(String phone, String password) {
        backend.addClient(phone, password, "Nguyen Van A");
        MainApp.get().domainIns.setResApi(backend.apiUrl());
        UserManager.getInstance().setToken(backend.session(phone));
        App.get().setLoginSate(true);
        deviceId();
    }

    /** A device always has an ANDROID_ID (createService sends it with every form); Robolectric has none, and App keeps the first one read. */
    public static void deviceId() {
        try {
            java.lang.reflect.Field id = App.class.getDeclaredField("android_id");
            id.setAccessible(true);
            if (id.get(App.get()) == null) id.set(App.get(), "9774b1c2d3e4f5a6");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** With location allowed and on, LoadActivity re-logs in the stored session; returns the Intent it opens MainActivity with. */
    public static Intent startFromLoad() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        waitFor(() -> shadowOf(load).peekNextStartedActivity() != null);
        return shadowOf(load).getNextStartedActivity();
    }

    /** Robolectric binds only a service it is handed: MainActivity gets TripStateManager's own binder, as on a device. */
    public static void bindTripState() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TripStateManager.class),
                Robolectric.buildService(TripStateManager.class).create().get().onBind(null));
    }

    /** Waits until the screen's latest start is the given activity (a start for a result stays listed too) and takes it. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the main looper (where the app's Rx results land) until the condition holds, for up to 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What MapsInitializer sets up when Play services are there: the camera-update and marker-icon factories
     * (the map itself stays null). Screens that build these before asking for the map need them.
     */
    public static void mapsFactories() {
        com.google.android.gms.maps.CameraUpdateFactory.zza(mapsDelegate(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate.class));
        com.google.android.gms.maps.model.BitmapDescriptorFactory.zza(mapsDelegate(com.google.android.gms.internal.maps.zzi.class));
    }

    private static <T> T mapsDelegate(Class<T> type) {
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("asBinder") ? null : com.google.android.gms.dynamic.ObjectWrapper.wrap(args)));
    }

    /**
     * Robolectric keeps one class loader for all tests, so the app's singletons (App with its stored config and
     * listeners, UserManager, Company, Domain, TaxiSocket) would outlive the process each test starts: drop them.
     */
    public static void newProcess() {
        // The old process's screens end with it: their presenters stop, so no late result of theirs lands here.
        for (Activity screen : screens) if (!screen.isDestroyed()) androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) java.lang.reflect.Proxy.newProxyInstance(
                TestApp.class.getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityCreated")) screens.add((Activity) args[0]);
                    return null;
                }));
        com.dorsatia.vntaxi.network.Socket.TaxiSocket.destroy();
        try {
            for (Class<?> c : new Class<?>[]{App.class, UserManager.class, com.dorsatia.vntaxi.global.company.Company.class,
                    com.dorsatia.vntaxi.global.Domain.class})
                for (java.lang.reflect.Field f : c.getDeclaredFields())
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        MainApp.get().domainIns = com.dorsatia.vntaxi.global.Domain.instance(MainApp.get());
        try { // and a new event bus, without the screens of earlier tests on it
            java.lang.reflect.Field bus = com.dorsatia.vntaxi.otto.BusProvider.class.getDeclaredField("BUS");
            bus.setAccessible(true);
            bus.set(null, new com.squareup.otto.Bus(com.squareup.otto.ThreadEnforcer.ANY));
            // ButterKnife ignores clicks until a runnable it posted runs; an earlier test's looper may have dropped it
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What Android does for the manifest's PicassoProvider (Robolectric installs no providers): Picasso gets the app context. */
    public static void picasso() {
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.dorsatia.vntaxi.com.squareup.picasso");
    }

    /** On Android (java.vm.name "Dalvik") Retrofit delivers enqueue() callbacks on the main thread; on this JVM it picks none, so they ran on OkHttp's threads. */
    static {
        try {
            java.lang.reflect.Field f = com.dorsatia.vntaxi.network.Service.ServiceGenerator.class.getDeclaredField("retrofitBuilder");
            f.setAccessible(true);
            ((retrofit2.Retrofit.Builder) f.get(null)).callbackExecutor(r -> new android.os.Handler(Looper.getMainLooper()).post(r));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private TestApp() {
    }
}
