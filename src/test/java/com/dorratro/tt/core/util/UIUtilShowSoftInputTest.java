/*
 * Checks that the suspend function showSoftInputDelayed leaves its EditText focused; runBlocking
 * calls it from Java with the continuation that the lambda receives.
 */
package com.dorratro.tt.core.util;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class UIUtilShowSoftInputTest {

    @Test
    public void theViewTakesFocusBeforeTheKeyboardIsAsked() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText input = new EditText(activity);
        activity.setContentView(input);

        // runBlocking returns only after the suspend call, with any delay inside it, has finished,
        // so the focus check sees the final state.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> UIUtilShowSoftInputKt.showSoftInputDelayed(input, activity, continuation));

        assertTrue(input.isFocused());
    }
}
