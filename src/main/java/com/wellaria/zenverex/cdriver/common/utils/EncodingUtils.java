/*
 * Renders a string as a QR code bitmap and can stamp a scaled logo in its centre. createQRCode
 * encodes the content with ZXing's QRCodeWriter and copies the module matrix into an ARGB_8888
 * bitmap as black and white pixels. When a logo is given, it hands that bitmap to addLogo, which
 * draws both onto a new bitmap and recycles the first. Empty content, a WriterException, or a
 * drawing failure inside addLogo all produce a null return.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class EncodingUtils {

  /***
   * 生成二维码（可添加logo）
   * @param content 二维码内容
   * @param width 二维码宽度
   * @param height 二维码高度
   * @param qrBitmap logo 二维码的logo图片
   * @param ratio logo的大小比例，小于等于0时取5
   * ***/
  public static Bitmap createQRCode(String content,int width, int height,
      Bitmap qrBitmap,float ratio){
    MethodTraceHelper.enter(4591195, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.createQRCode");
    // Null or empty content returns null before any encoding work starts.
    if(content==null||"".equals(content)){
      MethodTraceHelper.exit(4591195, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.createQRCode (Ljava.lang.String;IILandroid.graphics.Bitmap;F)Landroid.graphics.Bitmap;");
      return null;
    }
    try {
      Map<EncodeHintType, Object> hashtable =new HashMap<EncodeHintType, Object>();
      // Level H is the highest error correction level, which lets the code still decode when the
      // centre logo covers some modules. MARGIN 1 keeps a quiet zone one module wide around the
      // code.
      hashtable.put(EncodeHintType.CHARACTER_SET,"utf-8");
      hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
      hashtable.put(EncodeHintType.MARGIN, 1);

      BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width,
          height,hashtable);
      // Pixels are stored row by row, so the module at column j, row i goes to index i * width +
      // j. With width 3, row 1, column 2 lands at index 5. encode.get takes x first, hence (j, i).
      int[] pixels = new int[width * height];
      for (int i = 0; i < height; i++) {
        for (int j = 0; j < width; j++) {
          if (encode.get(j, i)) {
            pixels[i * width + j] = 0xff000000;
          } else {
            pixels[i * width + j] = 0xffffffff;
          }
        }
      }

      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

      // addLogo may recycle this bitmap and return a new one, so only the returned reference is
      // kept. A null from addLogo is returned to the caller as is.
      if(qrBitmap!=null){
        bitmap = addLogo(bitmap, qrBitmap,ratio);
      }
      MethodTraceHelper.exit(4591195, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.createQRCode (Ljava.lang.String;IILandroid.graphics.Bitmap;F)Landroid.graphics.Bitmap;");
      return bitmap;
    } catch (WriterException e) {
      e.printStackTrace();
    }
    MethodTraceHelper.exit(4591195, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.createQRCode (Ljava.lang.String;IILandroid.graphics.Bitmap;F)Landroid.graphics.Bitmap;");
    return null;

  }

  /**
   * 在二维码中间添加Logo图案
   *
   * @param qrBitmap 二维码图片
   * @param logo  logo图片
   * @param ratio logo的大小比例，小于等于0时取5
   */
  private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo,float ratio) {
    MethodTraceHelper.enter(4819379, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.addLogo");
    if (qrBitmap == null) {
      MethodTraceHelper.exit(4819379, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.addLogo (Landroid.graphics.Bitmap;Landroid.graphics.Bitmap;F)Landroid.graphics.Bitmap;");
      return null;
    }
    if (logo == null) {
      MethodTraceHelper.exit(4819379, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.addLogo (Landroid.graphics.Bitmap;Landroid.graphics.Bitmap;F)Landroid.graphics.Bitmap;");
      return qrBitmap;
    }
    //比例默认5，logo按比例缩放后添加到二维码中间
    ratio = ratio <=0 ? 5 : ratio;
    //获取Bitmap宽高
    int bmpW = qrBitmap.getWidth();
    int bmpH = qrBitmap.getHeight();
    int logoW = logo.getWidth();
    int logoH = logo.getHeight();

    // A zero-sized QR bitmap yields null, while a zero-sized logo just returns the QR bitmap
    // untouched.
    if (bmpW == 0 || bmpH == 0) {
      MethodTraceHelper.exit(4819379, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.addLogo (Landroid.graphics.Bitmap;Landroid.graphics.Bitmap;F)Landroid.graphics.Bitmap;");
      return null;
    }
    if (logoW == 0 || logoH == 0) {
      MethodTraceHelper.exit(4819379, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.addLogo (Landroid.graphics.Bitmap;Landroid.graphics.Bitmap;F)Landroid.graphics.Bitmap;");
      return qrBitmap;
    }
    //缩放系数，使logo宽度为二维码宽度的1/ratio
    float mLogoRatio = bmpW * 1.0f/ ratio / logoW;

    Bitmap bitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(qrBitmap, 0, 0, null);
      // Scaling pivots on the bitmap centre, and the logo is drawn centred on that same point, so
      // it stays centred after scaling. The QR was drawn before the scale, so it stays full size
      // underneath.
      canvas.scale(mLogoRatio, mLogoRatio, bmpW / 2, bmpH / 2);
      canvas.drawBitmap(logo, (bmpW - logoW) / 2, (bmpH - logoH) / 2, null);
      canvas.save(); // 保存canvas
      canvas.restore();
      // The input QR bitmap is recycled only after it has been drawn into the new one, so callers
      // must not use it again.
      qrBitmap.recycle();
    } catch (Exception e) {
      bitmap = null;
      e.getStackTrace();
    }
    MethodTraceHelper.exit(4819379, "com.wellaria.zenverex.cdriver.common.utils.EncodingUtils.addLogo (Landroid.graphics.Bitmap;Landroid.graphics.Bitmap;F)Landroid.graphics.Bitmap;");
    return bitmap;
  }
}
