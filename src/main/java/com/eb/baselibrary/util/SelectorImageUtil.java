/*
 * Launches image and media pickers and the camera for an Activity, mostly through PictureSelector
 * builder chains that end in forResult, so the chosen files come back in the caller's
 * onActivityResult under request code 188 or 909. The chains differ only in the settings they
 * pass: media type, how many items may be picked, whether cropping runs and at what ratio, whether
 * a circle crop layer is shown, and whether earlier picks are preloaded. Two methods skip
 * PictureSelector and start the system camera with a plain capture intent, one of them after a
 * runtime permission request. getPath supplies the shared folder for compressed and cropped images
 * and is called while each PictureSelector chain is built.
 */
package com.eb.baselibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * All members are static, so callers use the class without an instance. openImageCamera and
 * openImageCameraII both open PictureSelector's camera for a single image with compression on and
 * cropping off. The second also preloads selectionMedias and reports under 909 instead of 188, so
 * the caller tells the two apart by request code. Code 909 is also used by the two plain camera
 * methods, whose results come from the system camera app rather than from PictureSelector, so a
 * 909 handler has to know which launcher it started.
 */
public class SelectorImageUtil {
    /**
     * 相机
     *
     */
    public static void openImageCamera(Activity activity, boolean isCircle){
        //单选相机
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间,如设置.glideOverride()无效
                .enableCrop(false)// 是否裁剪
               .compress(true)// 是否压缩NumberProgressBar
               .compressSavePath(getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(188);//结果回调onActivityResult code
    }
    /**
     * 相机
     *
     */
    public static void openImageCameraII(Activity activity, boolean isCircle,
                                         List<LocalMedia> selectionMedias){
        //单选相机
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .selectionMedia(selectionMedias)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间,如设置.glideOverride()无效
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩NumberProgressBar
                .compressSavePath(getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(909);//结果回调onActivityResult code
    }
    /**
     * 无裁剪相机
     *
     */
    public static void openImageCameraNoCrop(final Activity activity, boolean isCircle){
        // The cast requires the Activity to be a FragmentActivity, because RxPermissions is built
        // on one; any other Activity fails here with a ClassCastException before any permission is
        // asked for.
        new RxPermissions((FragmentActivity) activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    // The consumer runs after the user answers the permission dialogs, or at once
                    // if every permission was already granted.
                    @Override
                    public void accept(Boolean aBoolean) {
                        // RxPermissions emits a single Boolean for the whole request, true only
                        // when all three permissions were granted. On false nothing is launched,
                        // and the caller's onActivityResult is never called for this attempt.
                        if (aBoolean) {
                            // The capture intent carries no output file, so the picture stays with
                            // the system camera app and the caller receives only what that app
                            // places in the result intent.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Request code 909 is shared with openImageCameraII, so the same
                            // onActivityResult branch can receive either kind of result.
                            activity.startActivityForResult(intent, 909);
                        }
                    }
                });
    }
    /**
     * 无裁剪相机
     *
     */
    public static void openImageCameraNoCropII(final Activity activity, boolean isCircle){
        // This is the same capture intent as openImageCameraNoCrop, but it is launched at once
        // with no permission request. Camera and storage access must already be granted wherever
        // the device requires them.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result arrives under 909, like the other camera launchers that use that code.
        activity.startActivityForResult(intent, 909);
    }

    /**
     * 图片选择
     *
     * @param activity
     * @param maxSelectNum 可选择图片的数量
     */
    public static void openGallery(Activity activity,
                                   int maxSelectNum,
                                   int minSelectNum,
                                   int selectionMode,
                                   int cropWidth,
                                   int cropHeight,
                                   boolean isCircle,
                                   List<LocalMedia> selectionMedia) {
        // Picks from all media types, between minSelectNum and maxSelectNum items in the given
        // selectionMode, with no camera button in the grid. Images are cropped at the
        // cropWidth:cropHeight ratio (for example 1 and 1 give a square box), with a circle layer
        // when isCircle is true, and are then compressed into getPath(). Videos are listed only if
        // they run 3 to 300 seconds (5 * 60). Passing earlier picks as selectionMedia shows them
        // as already chosen, and the results come back under 188.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(minSelectNum)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false)// 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间,如设置.glideOverride()无效,
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(200, 200)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(cropWidth, cropHeight)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .compressSavePath(getPath())// 压缩图片保存地址
                .circleDimmedLayer(isCircle)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectionMedia)// 是否传入已选图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(80)// 裁剪压缩质量 默认90
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(cropWidth, cropHeight)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(false)// 裁剪是否可放大缩小图片
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(5 * 60)// 显示多少秒以内的视频or音频也可适用
                .videoMinSecond(3)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(15)//视频秒数录制 默认60s
                .isDragFrame(false)
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 图片选择--无裁剪
     *
     * @param activity
     * @param maxSelectNum 可选择图片的数量
     */
    public static void openGalleryNoCrop(Activity activity,
                                         int maxSelectNum,
                                         int minSelectNum,
                                         int selectionMode,
                                         int cropWidth,
                                         int cropHeight,
                                         boolean isCircle,
                                         List<LocalMedia> selectionMedia) {
        // Same picker and the same request code 188 as openGallery, except that cropping is
        // switched off, the bottom crop toolbar is hidden and audio preview is on. cropWidth,
        // cropHeight and isCircle are still handed to the crop settings, so the two methods share
        // one signature.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(minSelectNum)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true)// 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间,如设置.glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(200, 200)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(cropWidth, cropHeight)// 裁剪比例
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .compressSavePath(getPath())// 压缩图片保存地址
                .circleDimmedLayer(isCircle)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectionMedia)// 是否传入已选图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(80)// 裁剪压缩质量 默认90
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(cropWidth, cropHeight)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(false)// 裁剪是否可放大缩小图片
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(5 * 60)// 显示多少秒以内的视频or音频也可适用
                .videoMinSecond(3)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(15)//视频秒数录制 默认60s
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 裁剪
     *
     * @param activity
     */
    public static void openGalleryII(Activity activity,
                                     int cropWidth,
                                     int cropHeight,
                                     List<LocalMedia> selectionMedia) {
        // Images only, with exactly one item because min and max are both 1, and a camera button
        // shown in the grid. The picked image is cropped at the cropWidth:cropHeight ratio, always
        // with a rectangular layer, and PNG is used for camera shots. The result also uses 188, so
        // a screen that calls both this and openGallery cannot tell their results apart by code
        // alone.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false)// 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true) //是否压缩
                .glideOverride(200, 200)// glide 加载宽高，越小图片列表约流畅
                .withAspectRatio(cropWidth, cropHeight)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .compressSavePath(getPath())//压缩图片保存地址
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectionMedia)// 是否传入已选图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验
                .cropCompressQuality(80)// 裁剪质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(cropWidth, cropHeight)// 裁剪宽高
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(false)// 裁剪是否可放大缩小图片
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用
                .videoMinSecond(5)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(15)//视频秒数录制 默认60s
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(188);
    }

    /**
     * Lets the user pick exactly one image, with no camera button, cropped at cropWidth:cropHeight
     * and shown with a circle layer only when isCircle is true; the result comes back under
     * request code 188.
     */
    public static void openGalleryResetPortrait(Activity activity,
                                                int cropWidth,
                                                int cropHeight, boolean isCircle) {
        // Compared with openGallery, this chain fixes the count at one image, sets no video
        // duration limits and always starts with nothing selected, because selectionMedia is given
        // null.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false)// 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间,如设置.glideOverride()无效,
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(200, 200)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(cropWidth, cropHeight)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .compressSavePath(getPath())// 压缩图片保存地址
                .circleDimmedLayer(isCircle)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(80)// 裁剪压缩质量 默认90
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .cropWH(cropWidth, cropHeight)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(false)// 裁剪是否可放大缩小图片
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 获取压缩包/裁剪图像存储路径
     *
     * @return
     */
    public static String getPath() {
        // getExternalStorageDirectory returns a File, so the concatenation uses its path string.
        // On a typical device this gives something like /storage/emulated/0/Luban/image/, and the
        // trailing slash marks it as a folder for the picker's compress and crop output.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        // The File is built only so the folder can be created; the method still returns the string
        // form.
        File file = new File(path);
        // mkdirs also creates any missing parent folders. It returns false both when the folder
        // already exists and when creation fails, and nothing acts on that result.
        if (file.mkdirs()) {
        }
        // The path is returned whether or not the folder was created just now, so each call gives
        // the same string.
        return path;
    }
}
