/*
 * Inflates or wraps the login layout and exposes its login and subscribe buttons and its WebView
 * along with the root. bind requires an image, the two buttons and the WebView, looked up in that
 * order, and tracks the current id for the NullPointerException message; the image is checked but
 * not kept.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityLoginBinding implements ViewBinding {
    public final Button loginButton;
    public final ConstraintLayout rootView;
    public final Button subscribeButton;
    public final WebView webview;

    /**
     * The image argument is not stored; login and subscribe become loginButton and
     * subscribeButton.
     */
    public ActivityLoginBinding(ConstraintLayout rootView, ImageView image, Button login, Button subscribe, WebView webview) {
        this.rootView = rootView;
        this.loginButton = login;
        this.subscribeButton = subscribe;
        this.webview = webview;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, with the parent used for layout params, and attached
        // only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        int id = R.id.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
        if (imageView != null) {
            id = R.id.login;
            Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.login);
            if (button != null) {
                id = R.id.subscribe;
                Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.subscribe);
                if (button2 != null) {
                    id = R.id.webview;
                    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.webview);
                    if (webView != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException once all four children were found.
                        return new ActivityLoginBinding((ConstraintLayout) rootView, imageView, button, button2, webView);
                    }
                }
            }
        }
        // A layout lacking only the WebView reaches this line with id set to R.id.webview, so the
        // message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
