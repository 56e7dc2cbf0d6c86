/*
 * Fills fields of an Activity, Dialog or View from Android resources looked up by name at runtime.
 * For activities and dialogs, the class-level LayoutRes names a layout that is set as content
 * first, so later view lookups search that layout; a View gets no layout step.
 * collectInjectableFields gathers the fields that carry a ResInject with a non-blank name and a
 * non-null type. Each of these is resolved according to its type and written by reflection. A
 * failure on one field is printed and skipped, and the remaining fields still proceed.
 */
package com.talvavia.dysdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;

import com.talvavia.dysdk.annotation.LayoutRes;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ResInjector {

    /**
     * If the runtime class has no LayoutRes annotation, the method returns before touching any
     * field, even annotated ones.
     */
    public static void injectActivity(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        LayoutRes layoutRes = activity.getClass().getAnnotation(LayoutRes.class);
        if (layoutRes == null) {
            return;
        }
        // getIdentifier returns 0 for an unknown layout name. Because setContentView sits outside
        // the try, a bad layout name fails the whole call rather than a single field.
        int layoutId = activity.getResources().
                getIdentifier(layoutRes.value(), "layout", activity.getPackageName());
        // Content must be set before the field loop, because VIEW fields are resolved with
        // findViewById against this layout.
        activity.setContentView(layoutId);
        List<Field> fields = collectInjectableFields(activity.getClass());
        if (fields.size() == 0) {
            return;
        }
        int fsize = fields.size();
        for (int i = 0; i < fsize; i++) {
            Field field = fields.get(i);
            field.setAccessible(true);
            ResInject injRes = field.getAnnotation(ResInject.class);
            if (injRes == null) {
                continue;
            }
            if (injRes.name() == null || injRes.name().trim().isEmpty()) {
                continue;
            }
            if (injRes.type() == null) {
                continue;
            }

            ResInjectType resType = injRes.type();
            try {
                String name = injRes.name();
                String packageName = activity.getPackageName();
                Object res = null;
                Resources resources = activity.getResources();
                // VIEW stores the View object and STRING stores the resolved text. STYLE,
                // LAYOUT_ID, DIMEN_ID and DRAWABLE_ID store only the boxed int id, so those fields
                // must be int or Integer.
                if (ResInjectType.VIEW.equals(resType)) {
                    res = activity.findViewById(resources.getIdentifier(name, "id", packageName));
                } else if (ResInjectType.STRING.equals(resType)) {
                    // An unknown string name gives id 0, and getString then throws; the catch
                    // below turns that into a skipped field.
                    res = resources.getString(resources.getIdentifier(name, "string", packageName));
                } else if (ResInjectType.STYLE.equals(resType)) {
                    res = resources.getIdentifier(name, "style", packageName);
                } else if (ResInjectType.LAYOUT_ID.equals(resType)) {
                    res = resources.getIdentifier(name, "layout", packageName);
                } else if (ResInjectType.DIMEN_ID.equals(resType)) {
                    res = resources.getIdentifier(name, "dimen", packageName);
                } else if (ResInjectType.DRAWABLE_ID.equals(resType)) {
                    res = resources.getIdentifier(name, "drawable", packageName);
                }
                // res stays null for a view that is not found (findViewById(0) gives null) or for
                // a type that matches no branch, and the field keeps its previous value. An
                // unknown name of one of the id types, by contrast, stores 0.
                if (res != null) {
                    // If the field's type cannot accept res, Field.set throws
                    // IllegalArgumentException, which is caught below.
                    field.set(activity, res);
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

        }

    }

    /**
     * Follows the same flow as injectActivity, but the resources, the package name and the layout
     * all come from the dialog's context, and views are found through the dialog itself.
     */
    public static void injectDialog(Dialog dialog) {
        if (dialog == null) {
            throw new NullPointerException("dialog is null");
        }
        LayoutRes layoutRes = dialog.getClass().getAnnotation(LayoutRes.class);
        if (layoutRes == null) {
            return;
        }
        int layoutId = dialog.getContext().getResources().
                getIdentifier(layoutRes.value(), "layout", dialog.getContext().getPackageName());
        // The dialog content must be in place before the loop's findViewById calls, which is why
        // this step comes first.
        dialog.setContentView(layoutId);

        List<Field> fields = collectInjectableFields(dialog.getClass());
        if (fields.size() == 0) {
            return;
        }
        int fsize = fields.size();
        for (int i = 0; i < fsize; i++) {
            Field field = fields.get(i);
            field.setAccessible(true);
            ResInject injRes = field.getAnnotation(ResInject.class);
            if (injRes == null) {
                continue;
            }
            if (injRes.name() == null || injRes.name().trim().isEmpty()) {
                continue;
            }
            if (injRes.type() == null) {
                continue;
            }

            ResInjectType resType = injRes.type();
            String name = injRes.name();
            String packageName = dialog.getContext().getPackageName();
            Object res = null;
            try {
                Resources resources = dialog.getContext().getResources();
                if (ResInjectType.VIEW.equals(resType)) {
                    res = dialog.findViewById(resources.getIdentifier(name, "id", packageName));
                } else if (ResInjectType.STRING.equals(resType)) {
                    res = resources.getString(resources.getIdentifier(name, "string", packageName));
                } else if (ResInjectType.STYLE.equals(resType)) {
                    res = resources.getIdentifier(name, "style", packageName);
                } else if (ResInjectType.LAYOUT_ID.equals(resType)) {
                    res = resources.getIdentifier(name, "layout", packageName);
                } else if (ResInjectType.DIMEN_ID.equals(resType)) {
                    res = resources.getIdentifier(name, "dimen", packageName);
                } else if (ResInjectType.DRAWABLE_ID.equals(resType)) {
                    res = resources.getIdentifier(name, "drawable", packageName);
                }
                if (res != null) {
                    field.set(dialog, res);
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
    }

    /**
     * Unlike the other two methods, this one reads no LayoutRes and sets no content. The view must
     * already have its children, since findViewById searches this view and its descendants.
     */
    public static void injectView(View view) {
        if (view == null) {
            throw new NullPointerException("dialog is null");
        }
        List<Field> fields = collectInjectableFields(view.getClass());
        if (fields.size() == 0) {
            return;
        }
        int fsize = fields.size();
        for (int i = 0; i < fsize; i++) {
            Field field = fields.get(i);
            field.setAccessible(true);
            ResInject injRes = field.getAnnotation(ResInject.class);
            if (injRes == null) {
                continue;
            }
            if (injRes.name() == null || injRes.name().trim().isEmpty()) {
                continue;
            }
            if (injRes.type() == null) {
                continue;
            }

            // The branches compare the value() strings of the types rather than the enum
            // constants, so a match depends on each constant having a distinct value().
            String resType = injRes.type().value();
            String name = injRes.name();
            Object res = null;
            try {
                String packageName= view.getContext().getPackageName();
                // Ids are resolved with the view's own resources and its context's package name.
                Resources resources=view.getResources();
                if (ResInjectType.VIEW.value().equals(resType)) {
                    res = view.findViewById(resources.getIdentifier(name, "id", packageName));
                } else if (ResInjectType.STRING.value().equals(resType)) {
                    res = resources.getString(resources.getIdentifier(name, "string", packageName));
                } else if (ResInjectType.STYLE.value().equals(resType)) {
                    res = resources.getIdentifier(name, "style", packageName);
                } else if (ResInjectType.LAYOUT_ID.value().equals(resType)) {
                    res = resources.getIdentifier(name, "layout", packageName);
                } else if (ResInjectType.DIMEN_ID.value().equals(resType)) {
                    res = resources.getIdentifier(name, "dimen", packageName);
                } else if (ResInjectType.DRAWABLE_ID.value().equals(resType)) {
                    res = resources.getIdentifier(name, "drawable", packageName);
                }
                if (res != null) {
                    field.set(view, res);
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
    }

    /**
     * Returns the annotated fields of clazz followed by those of its direct superclass, and
     * searches no further up. Example: for MainActivity extends BaseActivity extends Activity,
     * MainActivity's fields come first, then BaseActivity's, and none from Activity.
     */
    private static List<Field> collectInjectableFields(Class clazz) {
        List<Field> fields = new ArrayList<>();
        Field[] declaredFields = clazz.getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {
            for (Field field : declaredFields) {
                field.setAccessible(true);
                ResInject injectedResource = field.getAnnotation(ResInject.class);
                if (injectedResource == null) {
                    continue;
                }
                // A blank name could only resolve to id 0, so such fields are left out here.
                if (injectedResource.name() == null || injectedResource.name().trim().isEmpty()) {
                    continue;
                }
                if (injectedResource.type() == null) {
                    continue;
                }
                fields.add(field);
            }
        }
        // Only one superclass level is scanned. A subclass field with the same name as a
        // superclass field yields two distinct Field objects, and both are injected.
        Class superClazz = clazz.getSuperclass();
        if (superClazz != null) {
            Field[] fs = superClazz.getDeclaredFields();
            if (fs != null && fs.length > 0) {
                int fLength = fs.length;
                for (int i = 0; i < fLength; i++) {
                    Field field = fs[i];
                    field.setAccessible(true);
                    ResInject injectedResource = field.getAnnotation(ResInject.class);
                    if (injectedResource == null) {
                        continue;
                    }
                    if (injectedResource.name() == null || injectedResource.name().trim().isEmpty()) {
                        continue;
                    }
                    if (injectedResource.type() == null) {
                        continue;
                    }
                    fields.add(field);
                }
            }

        }
        return fields;
    }
}
