/*
 * Builds a CustomCollectView in a Robolectric activity, with two CheckBox children and the
 * attributes for the checked and unchecked backgrounds, then toggles it twice. After each toggle
 * it checks the checked state of the view and its children, the label on the second child, and the
 * view's background colour against the matching colour resource.
 */
package com.telbetia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;

import com.telbetia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomCollectViewTest {

    @Test
    public void toggleSwitchesBackgroundAndLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set gives the view the two colour references that the background
        // assertions below compare against.
        CustomCollectView view = new CustomCollectView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.checked_bg, "@color/colorAccent")
                .addAttribute(R.attr.unchecked_bg, "@color/line_gray").build());
        CheckBox icon = new CheckBox(activity), text = new CheckBox(activity);
        view.addView(icon);
        view.addView(text);
        // This is called by hand because the children are added in code rather than inflated from
        // XML, so inflation never calls it.
        view.onFinishInflate();

        view.toggle();
        assertTrue(view.isChecked() && icon.isChecked() && text.isChecked());
        assertEquals("已收藏", text.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), ((ColorDrawable) view.getBackground()).getColor());

        view.toggle();
        assertFalse(view.isChecked() || text.isChecked());
        assertEquals("收藏问题", text.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.line_gray), ((ColorDrawable) view.getBackground()).getColor());
    }
}
