/*
 * Declares a text-title-bar activity whose title bar configuration is left empty and which adds
 * nothing else.
 */
package com.rennonix.ga.client.contact;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig2;

public class RecentGuildMemberContactActivity extends TextTitleBarActivity {
    @Override
    protected void configTitleBar(TitleBarConfig2 config) {

    }
}
