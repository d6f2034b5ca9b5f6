package com.rennonix.ga.client.widget.summer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A guild member's role: its name, or the role's usual name (1 chairman, 2 admin) when it has none.
 */
public class RoleNameView extends TextView {

    public RoleNameView(Context context) {
        super(context);
    }

    public RoleNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuildRole(int role, String roleName) {
        if (roleName != null && !roleName.isEmpty()) {
            setText(roleName);
        } else {
            setText(role == 1 ? "会长" : "管理员");
        }
    }
}
