package com.web.ibook.base;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The host's part of the start: Android creates the manifest's content providers before the
 * application's onCreate, Robolectric does not. This creates WorkManagerInitializer as a device
 * would, after clearing the WorkManager that an earlier test's application left in the statics.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(WorkManagerInitializer.class, getPackageName() + ".workmanager-init");
        super.onCreate();
    }
}
