package com.rennonix.ga.client.guild;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBarHelper;
import unnamed.DialogItem;
import unnamed.GuildService;
import unnamed.ModifyVerifyCallback;
import unnamed.ServiceLocator;
import unnamed.ToastHelper;
import unnamed.VerifyClickListener;
import unnamed.VerifyDialogCallback;

@Deprecated
public class GuildVerifyActivity extends BaseActivity {
   ActionBarHelper toolbar;
   GuildService guildService;
   Button verifyButton;
   /**
    * Index of the dialog row to pre-check: 0 when the guild needs no verification, 1 when it does.
    */
   int verifyState = 0;
   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_guild_verify);
      toolbar = new ActionBarHelper(this);
      toolbar.setTitle(R.string.guild_verify_manage_title);
      guildService = ServiceLocator.getService(GuildService.class);
      verifyButton = (Button)findViewById(R.id.guild_verify_manage_button);
      verifyButton.setOnClickListener(verifyClickListener);
   }

   @Override
   public void onResume() {
      super.onResume();
  }

   private View.OnClickListener verifyClickListener = new VerifyClickListener(this);

   public final void showGuildVerify() {
      // 1. 弹出选择列表
      if (!guildService.getMyGuildInfo().needVerify) {
         verifyState = 0;
      } else {
         verifyState = 1;
      }
      String[] tempArray = getResources().getStringArray(R.array.jm_guild_join_number_limit_values);
      List<DialogItem> dialogItems = new ArrayList<DialogItem>();
      // Rows come from a string array, and row i is checked only when i equals verifyState. So row
      // 0 stands for no verification and row 1 for verification required. With a single-entry
      // array, a guild needing verification would get no checked row.
      for (int i = 0; i < tempArray.length; i++) {
         DialogItem item = new DialogItem();
         item.text = tempArray[i];
         if (verifyState == i) {
            item.checked = true;
         }
         dialogItems.add(item);
      }
      getSupportFragmentManager();
      TTListDialogFragment dialog = TTListDialogFragment.newInstance(this, "", dialogItems);
      dialog.itemClickListener = new VerifyDialogCallback(this, dialog);
      dialog.show(getSupportFragmentManager(), null);
   }

   public final void updateGuildVerify(boolean checked) {

      // The guild id is read from GuildService at call time. The loading toast goes up before the
      // modify call, which reports back through ModifyVerifyCallback.
      final long groupId = guildService.getMyGuildId();
      ToastHelper.showLoading(GuildVerifyActivity.this, getString(R.string.xgqxz));
      guildService.modifyGuildVerify(groupId,checked,new ModifyVerifyCallback(this,this));

   }
}
