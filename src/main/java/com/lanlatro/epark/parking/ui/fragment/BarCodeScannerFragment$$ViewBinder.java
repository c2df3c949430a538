/*
 * Connects the seven view fields of BarCodeScannerFragment to the views that carry the matching
 * ids, and later disconnects them. bind looks up each id in source through finder, then casts the
 * view to the field's type. The quoted text names the field in the error raised when a view is
 * missing or has the wrong type. unbind sets every field back to null, so the fragment keeps no
 * view references between bind calls.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;
import com.google.zxing.client.android.ViewfinderView;

public class BarCodeScannerFragment$$ViewBinder<T extends BarCodeScannerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the local variable view, and the cast result goes straight into the
    // fragment's package-private field.
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.preview_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.captureCropLayout, "field 'rlCaptureCrop'");
    target.rlCaptureCrop = finder.castView(view, R.id.captureCropLayout, "field 'rlCaptureCrop'");
    view = finder.findRequiredView(source, R.id.captureScanLine, "field 'captureScanLine'");
    target.captureScanLine = finder.castView(view, R.id.captureScanLine, "field 'captureScanLine'");
    view = finder.findRequiredView(source, R.id.iv_lamp, "field 'iv_lamp'");
    target.iv_lamp = finder.castView(view, R.id.iv_lamp, "field 'iv_lamp'");
    view = finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
    target.ivAlbum = finder.castView(view, R.id.iv_album, "field 'ivAlbum'");
    view = finder.findRequiredView(source, R.id.ll_scaning_tip, "field 'llScaningTip'");
    target.llScaningTip = finder.castView(view, R.id.ll_scaning_tip, "field 'llScaningTip'");
  }

  @Override
  public void unbind(T target) {
    // After this, every bound field reads null until bind runs again, so fragment code that
    // touches these views in between would fail.
    target.viewfinderView = null;
    target.surfaceView = null;
    target.rlCaptureCrop = null;
    target.captureScanLine = null;
    target.iv_lamp = null;
    target.ivAlbum = null;
    target.llScaningTip = null;
  }
}
