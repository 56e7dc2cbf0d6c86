/*
 * Robolectric tests of ResInjector filling @ResInject fields of an Activity, a Dialog and a custom
 * view from resources looked up by name. The activity and the dialog carry @LayoutRes, while the
 * view inflates its own layout. A field whose Java type does not fit its injection type keeps its
 * value.
 */
package com.talvavia.dysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvavia.dysdk.annotation.LayoutRes;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The annotated classes and their layout (src/test/res) are the caller's, as in a host app. */
@RunWith(RobolectricTestRunner.class)
public class ResInjectorTest {

    @LayoutRes("inject_layout")
    public static class InjectedActivity extends Activity {
        @ResInject(name = "inject_text", type = ResInjectType.VIEW)
        TextView text;
        /**
         * This is a STRING injection into an int field; the injector skips it, so the initial 5
         * must remain.
         */
        @ResInject(name = "inject_title", type = ResInjectType.STRING)
        int wrongType = 5;
        @ResInject(name = "inject_title", type = ResInjectType.STRING)
        String title;
        /**
         * LAYOUT_ID stores the layout's resource id, the same number that getIdentifier gives.
         */
        @ResInject(name = "inject_layout", type = ResInjectType.LAYOUT_ID)
        int layoutId;
    }

    @LayoutRes("inject_layout")
    static class InjectedDialog extends Dialog {
        @ResInject(name = "inject_text", type = ResInjectType.VIEW)
        TextView text;
        @ResInject(name = "inject_title", type = ResInjectType.STRING)
        String title;

        InjectedDialog(Context context) {
            super(context);
        }
    }

    static class InjectedView extends FrameLayout {
        @ResInject(name = "inject_text", type = ResInjectType.VIEW)
        TextView text;
        @ResInject(name = "inject_title", type = ResInjectType.STRING)
        String title;

        InjectedView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(layoutId(context), this);
        }
    }

    private static int layoutId(Context context) {
        // getIdentifier returns 0 when no layout has that name.
        return context.getResources().getIdentifier("inject_layout", "layout", context.getPackageName());
    }

    @Test
    public void fillsAnActivityAndSkipsAFieldOfTheWrongType() {
        // setup() takes the activity through create, start and resume before the injection.
        InjectedActivity activity = Robolectric.buildActivity(InjectedActivity.class).setup().get();
        ResInjector.injectActivity(activity);

        assertNotNull(activity.text);
        // The field holds the very view that is in the activity's hierarchy.
        assertEquals(activity.findViewById(activity.text.getId()), activity.text);
        assertEquals(5, activity.wrongType);
        assertEquals("Injected title", activity.title);
        assertEquals(layoutId(activity), activity.layoutId);
    }

    @Test
    public void fillsADialogAndAView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InjectedDialog dialog = new InjectedDialog(activity);
        ResInjector.injectDialog(dialog);
        assertNotNull(dialog.text);
        assertEquals("Injected title", dialog.title);

        InjectedView view = new InjectedView(activity);
        ResInjector.injectView(view);
        // The text view is looked up under the view's first child, which the inflate call added.
        assertEquals(view.getChildAt(0).findViewById(view.text.getId()), view.text);
        assertEquals("Injected title", view.title);
    }
}
