/*
 * Drives the text and image tool panels by clicking their tool views, and records every listener
 * call through a dynamic proxy. Each call is stored as the method name plus its argument list, so
 * the assertions check both the order and the values. tool() reaches the row of tools as the first
 * child of the first child of the panel's root view, so it depends on that nesting.
 */
package app.textpanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import app.imagepanel.ImagePanel;
import app.imagepanel.ImagePanelBuilder;

/** The tool panels report each tool to their listener, with the values the editor expects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolPanelTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The handler returns null for every method, so only listener methods that return void or
        // an object can be recorded; a primitive return would fail on null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call with no arguments is recorded by name alone.
            calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
            return null;
        });
    }

    private static TextView tool(ViewGroup panel, int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        return (TextView) row.getChildAt(index);
    }

    @Test
    public void textPatternNoneIsReportedAsMinusOne() {
        TextStickerPanel panel = TextPanelBuilder.create(activity, recorder(TextStickerPanel.Listener.class)).build();
        panel.init();
        // Tool 12 sets the style to BOLD. Tool 4 opens a popup menu for the text pattern.
        tool((ViewGroup) panel.getView(), 12).performClick();
        tool((ViewGroup) panel.getView(), 4).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow's item listener is called directly with the first menu item, the "none"
        // choice, which must reach the listener as -1.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(List.of("onTextStyleChanged[BOLD]", "onTextPatternChanged[-1]"), calls);
    }

    @Test
    public void imageToolsReportNudgeAndClearedColour() {
        ImagePanel panel = ImagePanelBuilder.create(activity, recorder(ImagePanel.Listener.class)).build();
        panel.init();
        // Tool 2 nudges the image left. Tool 1 clears the colour, which is reported as 0.
        tool((ViewGroup) panel.getView(), 2).performClick();
        tool((ViewGroup) panel.getView(), 1).performClick();
        assertEquals(List.of("onImageNudge[LEFT]", "onImageColorApplied[0]"), calls);
    }
}
