/*
 * Walks from a user's profile to their posts, then to a post's detail with its comments, image
 * viewer and topic page. It also checks how a post's video and single image open. Each screen is
 * reached by clicking on the previous one and building the started activity from its recorded
 * intent with build. The main field is set at the start of each test and is the context openPost
 * starts details from.
 */
package com.raltelio.xunhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.GridView;

import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.activity.DynamicDetailActivity;
import com.raltelio.xunhuan.ui.activity.DynamicTopicDetailActivity;
import com.raltelio.xunhuan.ui.activity.DynamicUserActivity;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.ui.activity.WebImageViewActivity;
import com.raltelio.xunhuan.ui.activity.WebVideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's posts, a post's detail with its comments, its images, video and topic.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
    private MainActivity main;

    @Test
    public void userPostsOpenTheirDetailWhereACommentIsPostedAndImagesAndTopicOpen() {
        main = Harness.startLoggedIn("13800000004");
        // The profile screen receives, as its KEY_USER extra, the user data fetched as 10004 about
        // 10001.
        Intent profile = new Intent(main, UserDetailActivity.class).putExtra(UserDetailActivity.KEY_USER,
                Api.sDefaultService.getOtherUserInfo(HttpParams.getUserInfoParams(10004, 10001)).toBlocking().first().getData());
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
        // The test waits for ll_dynamic to exist and be visible before clicking it.
        Harness.waitUntil(() -> detail.findViewById(R.id.ll_dynamic) != null && detail.findViewById(R.id.ll_dynamic).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_dynamic).performClick();

        RecyclerView posts = build(DynamicUserActivity.class).findViewById(R.id.lib_ptr_recycler);
        Harness.waitUntil(() -> Harness.findText(posts, "今天的穿搭") != null);
        assertNotNull(Harness.findText(posts, "周末去看海"));
        // The list holds only this user's posts, so a post by someone else must not appear.
        assertNull(Harness.findText(posts, "新学的歌"));
        View row = posts.findContainingItemView(Harness.findText(posts, "今天的穿搭"));
        TextView favor = row.findViewById(R.id.tv_dynamic_favor);
        // The label reads 赞 followed by the count, so stripping the prefix gives the number: 赞 3
        // gives 3, and the label must then turn into 已赞 4.
        int before = Integer.parseInt(favor.getText().toString().replace("赞 ", ""));
        favor.performClick();
        Harness.waitUntil(() -> Harness.findText(posts, "已赞 " + (before + 1)) != null);
        posts.findContainingItemView(Harness.findText(posts, "今天的穿搭")).performClick();

        DynamicDetailActivity post = build(DynamicDetailActivity.class);
        RecyclerView comments = post.findViewById(R.id.lib_ptr_recycler);
        // The comment header counts the comments: one before this test adds another.
        Harness.waitUntil(() -> Harness.findText(comments, "评论(1)") != null);
        // Comments follow the header, so the list is scrolled to its end to find the newest one.
        Harness.waitUntil(() -> shownAtEnd(comments, "好看"));
        ((EditText) post.findViewById(R.id.et_comment)).setText("真不错");
        post.findViewById(R.id.tv_comment_send).performClick();
        Harness.waitUntil(() -> shownAtEnd(comments, "真不错"));
        // Scrolls back to the top so the header, now 评论(2), can be found.
        comments.scrollToPosition(0);
        Harness.waitUntil(() -> Harness.findText(comments, "评论(2)") != null);

        GridView images = post.findViewById(R.id.gv_images);
        // Takes the second image, at position 1, so the viewer must open at page 1.
        images.getAdapter().getView(1, null, images).performClick();
        WebImageViewActivity viewer = build(WebImageViewActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_images)).getCurrentItem());
        // A tap on the image closes the viewer.
        viewer.findViewById(R.id.pv_image).performClick();
        assertEquals(true, viewer.isFinishing());

        // The label opens the topic page, which lists posts with this topic only.
        post.findViewById(R.id.tv_label).performClick();
        RecyclerView topic = build(DynamicTopicDetailActivity.class).findViewById(R.id.lib_ptr_recycler);
        Harness.waitUntil(() -> Harness.findText(topic, "周末去看海") != null);
        assertNotNull(Harness.findText(topic, "今天的穿搭"));
        assertNull(Harness.findText(topic, "新人报到\n大家好，我是小雨"));
        // The server's info for post 6 gives its author's account level as 1.
        assertEquals(1, Harness.postAs(10004, "/dynamic/info", "id", "6").getAsJsonObject("data").getAsJsonObject("info")
                .getAsJsonObject("account_info").get("level").getAsInt());
    }

    @Test
    public void videoOpensThePlayerAndASingleImageTheViewer() {
        main = Harness.startLoggedIn("13800000002");
        // Post 2 has a video, and its URL is passed to the player.
        DynamicDetailActivity video = openPost(2);
        video.findViewById(R.id.rl_video).performClick();
        Intent player = Harness.startedActivity(WebVideoViewActivity.class);
        assertEquals("https://media.example.com/d/2.mp4", player.getStringExtra(WebVideoViewActivity.KEY_VIDEO_URL));
        WebVideoViewActivity playing = Robolectric.buildActivity(WebVideoViewActivity.class, player).setup().get();
        // A tap on the player area closes it.
        Harness.click(playing.findViewById(R.id.rl_web_video));
        assertEquals(true, playing.isFinishing());

        DynamicDetailActivity single = openPost(4);
        View image = single.findViewById(R.id.iv_single);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The single image has its own layout params, not those of the video box.
        assertNotSame(single.findViewById(R.id.rl_video).getLayoutParams(), image.getLayoutParams());
        image.performClick();
        Intent viewer = Harness.startedActivity(WebImageViewActivity.class);
        // A single image opens the viewer with a list of one URL.
        assertEquals(1, viewer.getStringArrayListExtra(WebImageViewActivity.KEY_IMAGES).size());

        openPost(5).findViewById(R.id.rl_video).performClick();
        // Tapping the video box of post 5 starts no activity.
        assertNull(Harness.nextStartedActivity());
    }

    private DynamicDetailActivity openPost(int id) {
        // The activity is built from the intent that start records.
        DynamicDetailActivity.start(main, "动态", id, 0);
        DynamicDetailActivity post = build(DynamicDetailActivity.class);
        // rl_video exists once the detail has been built, and every test here waits for it before
        // clicking.
        Harness.waitUntil(() -> post.findViewById(R.id.rl_video) != null);
        return post;
    }

    private static boolean shownAtEnd(RecyclerView list, String text) {
        // Scrolls to the last adapter item so the newest comment is bound before searching.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return Harness.findText(list, text) != null;
    }

    private static <T extends android.app.Activity> T build(Class<T> type) {
        return Robolectric.buildActivity(type, Harness.startedActivity(type)).setup().get();
    }
}
