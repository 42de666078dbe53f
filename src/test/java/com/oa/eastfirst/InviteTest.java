package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ImageView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.invite.bean.GroupInviteInfo;
import com.cyralin.eastfirst.business.invite.view.activity.GroupActivity;
import com.cyralin.eastfirst.common.bean.temp.MasterInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.activity.FromMasterActivity;
import com.cyralin.eastfirst.common.view.activity.InputInviteFriendCodeActivity;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.activity.InviteShowRewardActivity;
import com.cyralin.eastfirst.common.view.activity.QrcodeInviteActivity;
import com.cyralin.eastfirst.common.view.activity.ScanCodeErrorActivity;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.google.gson.Gson;
import com.sh.sdk.shareinstall.model.WebGLModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Invites: the invite screen, entering a code, the master, the rewards, the group invite; ShareInstall's WebGLModel. */
public class InviteTest extends OlderTest {

    /** An account made at the stand-in before the user's (so it may be the user's master); its id. */
    private String otherAccount(String openid) throws Exception {
        JsonObject answer = JsonParser.parseString(served(server.baseUrl() + "eastfirst/user/login?platform=7&openid=" + openid)).getAsJsonObject();
        return answer.getAsJsonObject("data").get("id").getAsString();
    }

    private String balance() throws Exception {
        return JsonParser.parseString(served(server.baseUrl() + "eastfirst/wallet?accid=" + LoginHelper.getInstance().getAccid()))
                .getAsJsonObject().getAsJsonObject("data").get("balance").getAsString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void inviteScreenShowsTheCodeItsPagesAndOpensTheQrCode() throws Exception {
        signIn();
        String accid = LoginHelper.getInstance().getAccid();
        Activity invite = host.launch(new Intent(app(), InviteFriendActivity.class));
        assertTrue("the apprentices come from the stand-in", host.runUntil(
                () -> AppHost.texts(invite.getWindow().getDecorView()).contains("小美"), 5_000));
        java.util.List<String> texts = AppHost.texts(invite.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(accid) && texts.contains("邀請收徒") && texts.contains("通訊錄好友"));

        invite.findViewById(R.id.tv_invite_code).performClick();
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a tap copies the code", accid, clip.getPrimaryClip().getItemAt(0).getText().toString());

        pause(600);
        invite.findViewById(R.id.ll_face_to_face).performClick();
        Intent qr = awaitStart(QrcodeInviteActivity.class.getName(), 1_000);
        assertNotNull("face to face opens the QR code", qr);
        String shareUrl = qr.getStringExtra(QrcodeInviteActivity.SHARE_URL);
        assertTrue(shareUrl, shareUrl.startsWith(server.baseUrl() + "eastfirst/mall/invite.html?code=" + accid));
        Activity code = host.launch(qr);
        host.run(500);
        ImageView image = code.findViewById(R.id.activity_qrcode_invite_iv_qrcode);
        assertTrue("the invite page's QR code shows", image.getDrawable() instanceof BitmapDrawable);

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app().getPackageManager()).installPackage(qq);
        code.findViewById(R.id.activity_qrcode_invite_iv_qq).performClick();
        Intent send = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("the picture goes to QQ through the app's file provider", "content", picture.getScheme());
        assertTrue(app().getContentResolver().openInputStream(picture).read() >= 0);
    }

    @Test
    public void inviteCodeIsRefusedWhenEmptyOrWrongAndTakenFromAnOlderAccount() throws Exception {
        String master = otherAccount("master-2");
        signIn();
        Activity screen = host.launch(new Intent(app(), InputInviteFriendCodeActivity.class));
        host.run(500);
        EditText code = screen.findViewById(R.id.et_code);

        enter(screen, code, "");
        assertEquals("empty: the code's own check", "未填寫邀請碼或邀請碼錯誤", toast());

        enter(screen, code, "ab c!");
        assertEquals("not letters and digits: the code's own check", "邀請碼錯誤，請確認後再填寫", toast());

        enter(screen, code, "nobody42");
        assertTrue(host.runUntil(() -> toast().equals("邀請碼錯誤，請確認後再填寫"), 5_000));

        enter(screen, code, LoginHelper.getInstance().getAccid());
        assertTrue(host.runUntil(() -> toast().equals("不能填寫自己的邀請碼"), 5_000));

        String before = balance();
        enter(screen, code, master);
        assertTrue("the reward dialog", host.runUntil(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).toString().contains("2.00"), 5_000));
        assertEquals(Float.parseFloat(before) + 2.00f, Float.parseFloat(balance()), 0.001f);
        AppHost.dialog().dismiss();

        enter(screen, code, master);
        assertTrue("one master only", host.runUntil(() -> toast().equals("你已經填寫過邀請碼"), 5_000));
    }

    /** Types the code and taps confirm, as a user does after the screen's 5 s between two sends. */
    private void enter(Activity screen, EditText code, String text) throws Exception {
        Field last = InputInviteFriendCodeActivity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        ShadowToast.reset();
        code.setText(text);
        pause(600);
        screen.findViewById(R.id.tv_confirm_code).performClick();
        host.run(100);
    }

    @Test
    public void fromMasterTakesTheScannedCodesMaster() throws Exception {
        String master = otherAccount("master-3");
        signIn();
        MasterInfo info = new Gson().fromJson("{\"nickname\":\"師傅\",\"totalmoney\":\"12.5\",\"termoney\":\"2.00\",\"headpic\":\"\"}", MasterInfo.class);
        Activity screen = host.launch(new Intent(app(), FromMasterActivity.class)
                .putExtra("masterInfo", info).putExtra("inviteCode", master));
        host.run(300);
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("師傅"));
        String before = balance();
        pause(600);
        screen.findViewById(R.id.activity_from_master_btn).performClick();
        assertTrue(host.runUntil(() -> toast().equals("恭喜你拜師成功，獲得紅包"), 5_000));
        assertEquals(Float.parseFloat(before) + 2.00f, Float.parseFloat(balance()), 0.001f);
    }

    @Test
    public void scanErrorSaysWhyTheCodeIsRefused() {
        Activity screen = host.launch(new Intent(app(), ScanCodeErrorActivity.class).putExtra("type", 2));
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("你不能拜自己為師"));
    }

    @Test
    public void showRewardShowsAllTheMoneyEarned() {
        signIn();
        Activity screen = host.launch(new Intent(app(), InviteShowRewardActivity.class));
        // the new user's money records at the stand-in (wallet.json): 1.50 earned
        assertTrue(host.runUntil(() -> AppHost.texts(screen.getWindow().getDecorView()).contains("1.5元"), 5_000));
    }

    @Test
    public void groupInviteSavesThePictureCopiesTheWordsAndShowsTheTutorial() throws Exception {
        signIn();
        // the group invite's words and picture come with the polled config, kept as the main screen keeps them
        JsonObject config = JsonParser.parseString(served(server.baseUrl() + "eastfirst/polling/config")).getAsJsonObject();
        CacheUtils.saveObject(app(), "group_invite_info", new Gson().fromJson(config.get("wechat_group_shoutu"), GroupInviteInfo.class));

        Activity group = host.launch(new Intent(app(), GroupActivity.class));
        host.run(500);
        group.findViewById(R.id.fragment_group_invite_tv_save_picture).performClick();
        assertTrue("the picture is saved", host.runUntil(() -> AppHost.texts(group.getWindow().getDecorView()).contains("已儲存"), 5_000));
        pause(600);
        group.findViewById(R.id.fragment_group_invite_tv_next).performClick();
        assertTrue(host.runUntil(() -> AppHost.texts(group.getWindow().getDecorView()).contains("新聞好看還能賺零錢"), 3_000));

        AppHost.findText(group.getWindow().getDecorView(), "複製").performClick();
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一起來看新聞領紅包", clip.getPrimaryClip().getItemAt(0).getText().toString());
        pause(600);
        group.findViewById(R.id.fragment_copy_text_tv_next).performClick();
        assertTrue("the tutorial", host.runUntil(() -> group.findViewById(R.id.fragment_watch_tutorial_iv_gif) != null, 3_000));
        assertFalse(group.isFinishing());
    }

    @Test
    public void shareInstallsWebGlModelCrossesAParcelWhole() {
        WebGLModel model = new WebGLModel();
        model.setContext("webgl");
        model.setVersion("WebGL 1.0");
        model.setVendor(null);
        model.setSlVersion("1.00");
        model.setMaxTextureSize("4096");
        model.setRenderer("Robolectric");
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WebGLModel back = WebGLModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("WebGL 1.0", back.getVersion());
        assertEquals(null, back.getVendor());
        assertEquals("4096", back.getMaxTextureSize());
        assertEquals("Robolectric", back.getRenderer());
    }
}
