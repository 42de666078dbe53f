package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Random;

import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.feedbackaddimage.PlusImageActivity;
import cn.prireno.toutiao.ui.activities.FeedBackActivity;
import cn.prireno.toutiao.utils.Constants;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTest {

    @Test
    public void feedbackWithAPictureReachesTheServerInBlocks() throws Exception {
        File kept = picture("kept.png", 300_000);  // two upload blocks
        File dropped = picture("dropped.png", 1_000);
        FeedBackActivity feedback = feedbackWith(kept, dropped);
        GridView grid = feedback.findViewById(R.id.gridView);

        // a picked picture opens large and can be removed there
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(host.runUntil(() -> host.top() instanceof PlusImageActivity, 5_000));
        TextView position = host.top().findViewById(R.id.tv_plus_position);
        assertEquals("2/2", position.getText().toString());
        host.top().findViewById(R.id.tv_plus_delete).performClick();
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntil(() -> "1/1".equals(position.getText().toString()), 2_000));
        host.top().findViewById(R.id.iv_plus_back).performClick();
        assertTrue(host.runUntil(() -> host.top() == feedback && grid.getChildCount() == 2, 5_000));

        feedback.findViewById(R.id.cb_use_question).performClick();
        ((TextView) feedback.findViewById(R.id.et_feedback_content)).setText("圖片打不開");
        feedback.findViewById(R.id.ll_feedback_commit).performClick();
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(kept.toPath())));
        assertTrue(host.runUntil(() -> posted().has("files"), 30_000));
        assertEquals("圖片打不開", posted().get("content").getAsString());
        assertEquals("[\"" + md5 + "\"]", posted().get("files").toString());
    }

    @Test
    public void aFeedbackThatFailsComesBackToTheFormAndTheScreenLetsGoOfTheUploads() throws Exception {
        FeedBackActivity feedback = feedbackWith(picture("kept.png", 1_000));
        GridView grid = feedback.findViewById(R.id.gridView);

        feedback.findViewById(R.id.cb_use_question).performClick();
        TextView content = feedback.findViewById(R.id.et_feedback_content);
        content.setText("圖片打不開");
        server.stop();
        feedback.findViewById(R.id.ll_feedback_commit).performClick();
        assertTrue(host.runUntil(() -> "提交失敗，請稍後重試".equals(ShadowToast.getTextOfLatestToast()), 20_000));
        assertEquals("圖片打不開", content.getText().toString());
        assertEquals(2, grid.getChildCount());
        assertTrue("a next submit is taken", FeedBackActivity.uploadImage);

        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        feedback.finish();
        host.run(100);
        assertEquals(bound - 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    /** The feedback screen, opened from 我的, with these pictures picked: the add cell opens the picker, which hands them back. */
    private FeedBackActivity feedbackWith(File... picked) {
        openFeed();
        showTab(MainTabs.MY);
        host.top().findViewById(R.id.ll_my_feedback).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof FeedBackActivity, 5_000));
        FeedBackActivity feedback = (FeedBackActivity) host.top();
        GridView grid = feedback.findViewById(R.id.gridView);
        grid.getChildAt(0).findViewById(R.id.pic_iv).performClick();
        assertTrue(host.runUntil(() -> host.top() != feedback, 5_000));
        List<LocalMedia> media = new ArrayList<>();
        for (File file : picked) {
            media.add(media(file));
        }
        Activity picker = host.top();
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(media)));
        picker.finish();
        assertTrue(host.runUntil(() -> host.top() == feedback && grid.getChildCount() == picked.length + 1, 5_000));
        return feedback;
    }

    private static File picture(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        return media;
    }

    /** This device's feedback as the server lists it. */
    private JsonObject posted() {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + "api/opinion/list?deviceId="
                + Constants.SERIAL).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }
}
