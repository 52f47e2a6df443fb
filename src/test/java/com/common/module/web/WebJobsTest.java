/*
 * Checks the find tab's WebView and the web screens that other screens open. In the first test,
 * the user logs in and taps the third bottom tab. The test then waits for the FindFragment view
 * and checks that the home URL carries the stored token. After that it drives the WebViewClient
 * and the "ktty" JavaScript interface directly, firing page starts by hand and checking which
 * screen each link or call opens. In the second test, the login screen's privacy link opens the
 * privacy page, and a document in the knowledge list opens the document page.
 */
package com.common.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.account.LoginActivity;
import com.common.module.ui.base.activity.CommonWebActivity;
import com.common.module.ui.base.activity.DocWebActivity;
import com.common.module.ui.find.FindFragment;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.mine.activity.KnowledgeLibHomeActivity;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The find tab's page and bridge, and the web screens opened from their callers. */
@RunWith(AppTestRunner.class)
public class WebJobsTest {

    /**
     * Every web screen checked here uses the same view id, web_view.
     */
    private static WebView web(android.app.Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    @Test
    public void findTabLoadsTokenPageBridgeAndLinksOpenWebScreenWebLoginGoesToLogin() throws Exception {
        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        MainActivity main = Jobs.next(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(2).performClick();
        // The fragment and its view appear only after the tab switch has been processed, so the
        // test polls until both exist.
        Jobs.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FindFragment && f.getView() != null));
        FindFragment find = (FindFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FindFragment).findFirst().get();
        WebView webView = find.getView().findViewById(R.id.web_view);
        // The expected home URL includes the current token value, so it is built only after login.
        String home = "https://find.example/#/cappFind?platform=capp&token=" + UserStore.getInstances().getTokenValue();
        assertEquals(home, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Page events are fired by hand on the client. openNewPage's result depends on the last
        // URL passed to onPageStarted: true after the home URL, false after another host.
        client.onPageStarted(webView, home, null);
        FindFragment.JsInterface ktty = (FindFragment.JsInterface) shadowOf(webView).getJavascriptInterface("ktty");
        // A successful call opens CommonWebActivity with the unchanged URL, and the title bar
        // shows the decoded title query parameter.
        assertTrue(ktty.openNewPage("https://news.example/a?title=%E8%A1%8C%E4%B8%9A%E5%8A%A8%E6%80%81&isShowTopBar=1"));
        CommonWebActivity page = Jobs.next(CommonWebActivity.class);
        assertEquals("https://news.example/a?title=%E8%A1%8C%E4%B8%9A%E5%8A%A8%E6%80%81&isShowTopBar=1", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("行业动态", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // A link on the find host returns false and stays in the WebView. A link to another host
        // returns true and opens a new web screen titled from its title parameter.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://find.example/#/appFindList?title=x"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/p?title=%E5%85%AC%E5%91%8A"));
        CommonWebActivity link = Jobs.next(CommonWebActivity.class);
        assertEquals("https://other.example/p?title=%E5%85%AC%E5%91%8A", shadowOf(web(link)).getLastLoadedUrl());
        assertEquals("公告", ((TextView) link.findViewById(R.id.tv_title)).getText().toString());

        client.onPageStarted(webView, "https://other.example/", null);
        assertFalse(ktty.openNewPage("https://evil.example/"));

        // A page start on the login URL opens the login screen and ends the session, as the two
        // following lines check.
        client.onPageStarted(webView, "https://login.example/#/login?redirect=find", null);
        Jobs.nextIntent(LoginActivity.class);
        assertFalse(UserStore.getInstances().isLogin());
    }

    @Test
    public void privacyLinkAndKnowledgeDocumentOpenTheirPages() {
        // The privacy link is tested before any login, straight from a freshly built login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.click(login, R.id.tv_privacyPolicy);
        CommonWebActivity privacy = Jobs.next(CommonWebActivity.class);
        assertEquals("https://privacy.example/#/privacyPolicy", shadowOf(web(privacy)).getLastLoadedUrl());
        assertEquals("用户隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());

        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        Bundle bundle = new Bundle();
        // DATA carries the text the knowledge list searches for.
        bundle.putString("DATA", "低油压");
        KnowledgeLibHomeActivity lib = Robolectric.buildActivity(KnowledgeLibHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KnowledgeLibHomeActivity.class).putExtra("bundle", bundle)).setup().get();
        RecyclerView list = lib.findViewById(R.id.recyclerView);
        // Taps the first document row (row 0 is the list's refresh header) once the list has laid it out.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started by the login are not looked at here
        }
        // Each poll lays the list out again and clicks the child at adapter position 1. It stops
        // once an activity is queued. peekNextStartedActivity leaves that intent in the queue for
        // Jobs.next to take.
        Jobs.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAdapterPosition(list.getChildAt(i)) == 1) list.getChildAt(i).performClick();
            }
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        DocWebActivity doc = Jobs.next(DocWebActivity.class);
        // The opened document is checked by the end of its URL and by the title it shows.
        assertTrue(shadowOf(web(doc)).getLastLoadedUrl().endsWith("docs/61"));
        assertEquals("低油压停机故障排查指南", ((TextView) doc.findViewById(R.id.tv_title)).getText().toString());
    }
}
