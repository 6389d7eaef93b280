/*
 * Turns the main screen's layout into typed view references. inflate loads the activity_main
 * layout, optionally attaches it, and passes its root to bind. bind looks up nineteen child views
 * by ID and stores them, with the root, in final public fields that callers use directly. If any
 * required view is absent, bind throws instead of returning a partly filled object, so every field
 * of a returned binding is non-null.
 */
package ru.alrivia.wifi.gatewaytest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.alrivia.wifi.gatewaytest.R;

/**
 * Holds only view references set once at construction; it has no behaviour beyond exposing them.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ScrollView, so the layout's top element must be a ScrollView
   * or binding fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView avgPingText;

  @NonNull
  public final TextView brandSignature;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final MaterialButton copyButton;

  @NonNull
  public final MaterialButton detectButton;

  @NonNull
  public final TextView gatewayIpText;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final TextView localIpText;

  @NonNull
  public final TextView packetsText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView qualityText;

  @NonNull
  public final MaterialCardView resultsCard;

  @NonNull
  public final TextView statsText;

  @NonNull
  public final MaterialCardView statusCard;

  @NonNull
  public final TextView statusMessage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton testButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView vpnHintText;

  /**
   * Private so that bind is the only creator, which guarantees that every argument was found in
   * the layout and none is null.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull TextView avgPingText,
      @NonNull TextView brandSignature, @NonNull LinearLayout buttonLayout,
      @NonNull MaterialButton copyButton, @NonNull MaterialButton detectButton,
      @NonNull TextView gatewayIpText, @NonNull MaterialCardView infoCard,
      @NonNull TextView localIpText, @NonNull TextView packetsText, @NonNull ProgressBar progressBar,
      @NonNull TextView qualityText, @NonNull MaterialCardView resultsCard,
      @NonNull TextView statsText, @NonNull MaterialCardView statusCard,
      @NonNull TextView statusMessage, @NonNull TextView statusText, @NonNull MaterialButton testButton,
      @NonNull TextView titleText, @NonNull TextView vpnHintText) {
    this.rootView = rootView;
    this.avgPingText = avgPingText;
    this.brandSignature = brandSignature;
    this.buttonLayout = buttonLayout;
    this.copyButton = copyButton;
    this.detectButton = detectButton;
    this.gatewayIpText = gatewayIpText;
    this.infoCard = infoCard;
    this.localIpText = localIpText;
    this.packetsText = packetsText;
    this.progressBar = progressBar;
    this.qualityText = qualityText;
    this.resultsCard = resultsCard;
    this.statsText = statsText;
    this.statusCard = statusCard;
    this.statusMessage = statusMessage;
    this.statusText = statusText;
    this.testButton = testButton;
    this.titleText = titleText;
    this.vpnHintText = vpnHintText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so layout parameters the root declares for a parent are not
    // resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching is requested. With attach
    // true, LayoutInflater would return the parent rather than the layout root, and bind needs the
    // root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // The caller must pass a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root may already
    // be in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out of the block leaves id set
    // to the missing view's ID. Lookups run in a fixed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.avgPingText;
      // findChildViewById searches rootView's descendants and returns null when no view has this
      // ID. The result is cast to the declared field type here, so a view of the wrong type throws
      // ClassCastException.
      TextView avgPingText = ViewBindings.findChildViewById(rootView, id);
      if (avgPingText == null) {
        break missingId;
      }

      id = R.id.brandSignature;
      TextView brandSignature = ViewBindings.findChildViewById(rootView, id);
      if (brandSignature == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.copyButton;
      MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.detectButton;
      MaterialButton detectButton = ViewBindings.findChildViewById(rootView, id);
      if (detectButton == null) {
        break missingId;
      }

      id = R.id.gatewayIpText;
      TextView gatewayIpText = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIpText == null) {
        break missingId;
      }

      id = R.id.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.localIpText;
      TextView localIpText = ViewBindings.findChildViewById(rootView, id);
      if (localIpText == null) {
        break missingId;
      }

      id = R.id.packetsText;
      TextView packetsText = ViewBindings.findChildViewById(rootView, id);
      if (packetsText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qualityText;
      TextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.resultsCard;
      MaterialCardView resultsCard = ViewBindings.findChildViewById(rootView, id);
      if (resultsCard == null) {
        break missingId;
      }

      id = R.id.statsText;
      TextView statsText = ViewBindings.findChildViewById(rootView, id);
      if (statsText == null) {
        break missingId;
      }

      id = R.id.statusCard;
      MaterialCardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.statusMessage;
      TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.testButton;
      MaterialButton testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vpnHintText;
      TextView vpnHintText = ViewBindings.findChildViewById(rootView, id);
      if (vpnHintText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root cast is the one type check not
      // made by a lookup.
      return new ActivityMainBinding((ScrollView) rootView, avgPingText, brandSignature,
          buttonLayout, copyButton, detectButton, gatewayIpText, infoCard, localIpText, packetsText,
          progressBar, qualityText, resultsCard, statsText, statusCard, statusMessage, statusText,
          testButton, titleText, vpnHintText);
    }
    // For example, if statsText is absent, the block exits with id set to R.id.statsText.
    // getResourceName then turns it into the package-qualified name
    // ru.alrivia.wifi.gatewaytest:id/statsText for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null lets every caller treat the result and all its
    // fields as non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
