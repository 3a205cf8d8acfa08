package com.garsavan.moimage;

public final class R {
  public static final class attr {
    private attr() {}

    public static int actualImageResource = 2130968619;
    public static int actualImageScaleType = 2130968620;
    public static int actualImageUri = 2130968621;
    public static int backgroundImage = 2130968662;
    public static int fadeDuration = 2130969184;
    public static int failureImage = 2130969186;
    public static int failureImageScaleType = 2130969187;
    public static int isForcedShowErrorImg = 2130969354;
    public static int overlayImage = 2130969710;
    public static int placeholderImage = 2130969743;
    public static int placeholderImageScaleType = 2130969744;
    public static int pressedStateOverlayImage = 2130969765;
    public static int progressBarAutoRotateInterval = 2130969768;
    public static int progressBarImage = 2130969769;
    public static int progressBarImageScaleType = 2130969770;
    public static int retryImage = 2130969800;
    public static int retryImageScaleType = 2130969801;
    public static int roundAsCircle = 2130969807;
    public static int roundBottomEnd = 2130969808;
    public static int roundBottomLeft = 2130969809;
    public static int roundBottomRight = 2130969810;
    public static int roundBottomStart = 2130969811;
    public static int roundTopEnd = 2130969813;
    public static int roundTopLeft = 2130969814;
    public static int roundTopRight = 2130969815;
    public static int roundTopStart = 2130969816;
    public static int roundWithOverlayColor = 2130969817;
    public static int roundedCornerRadius = 2130969818;
    public static int roundingBorderColor = 2130969819;
    public static int roundingBorderPadding = 2130969820;
    public static int roundingBorderWidth = 2130969821;
    public static int use565 = 2130970330;
    public static int viewAspectRatio = 2130970339;
  }
  public static final class id {
    private id() {}

    public static int center = 2131362003;
    public static int centerCrop = 2131362004;
    public static int centerInside = 2131362005;
    public static int fitBottomStart = 2131362159;
    public static int fitCenter = 2131362160;
    public static int fitEnd = 2131362161;
    public static int fitHeight = 2131362162;
    public static int fitStart = 2131362163;
    public static int fitWidth = 2131362165;
    public static int fitXY = 2131362166;
    public static int focusCrop = 2131362179;
    public static int moimage_target_uri = 2131362443;
    public static int none = 2131362497;
  }
  public static final class styleable {
    private styleable() {}

    /**
     * Attributes that can be assigned to a GenericDraweeHierarchy.
     *
     * <p>Includes the following attribute:</p>
     *
     * @see #GenericDraweeHierarchy_actualImageScaleType com.garsavan.moimage:actualImageScaleType
     * @see #GenericDraweeHierarchy_backgroundImage com.garsavan.moimage:backgroundImage
     * @see #GenericDraweeHierarchy_fadeDuration com.garsavan.moimage:fadeDuration
     * @see #GenericDraweeHierarchy_failureImage com.garsavan.moimage:failureImage
     * @see #GenericDraweeHierarchy_failureImageScaleType com.garsavan.moimage:failureImageScaleType
     * @see #GenericDraweeHierarchy_isForcedShowErrorImg com.garsavan.moimage:isForcedShowErrorImg
     * @see #GenericDraweeHierarchy_overlayImage com.garsavan.moimage:overlayImage
     * @see #GenericDraweeHierarchy_placeholderImage com.garsavan.moimage:placeholderImage
     * @see #GenericDraweeHierarchy_placeholderImageScaleType com.garsavan.moimage:placeholderImageScaleType
     * @see #GenericDraweeHierarchy_pressedStateOverlayImage com.garsavan.moimage:pressedStateOverlayImage
     * @see #GenericDraweeHierarchy_progressBarAutoRotateInterval com.garsavan.moimage:progressBarAutoRotateInterval
     * @see #GenericDraweeHierarchy_progressBarImage com.garsavan.moimage:progressBarImage
     * @see #GenericDraweeHierarchy_progressBarImageScaleType com.garsavan.moimage:progressBarImageScaleType
     * @see #GenericDraweeHierarchy_retryImage com.garsavan.moimage:retryImage
     * @see #GenericDraweeHierarchy_retryImageScaleType com.garsavan.moimage:retryImageScaleType
     * @see #GenericDraweeHierarchy_roundAsCircle com.garsavan.moimage:roundAsCircle
     * @see #GenericDraweeHierarchy_roundBottomEnd com.garsavan.moimage:roundBottomEnd
     * @see #GenericDraweeHierarchy_roundBottomLeft com.garsavan.moimage:roundBottomLeft
     * @see #GenericDraweeHierarchy_roundBottomRight com.garsavan.moimage:roundBottomRight
     * @see #GenericDraweeHierarchy_roundBottomStart com.garsavan.moimage:roundBottomStart
     * @see #GenericDraweeHierarchy_roundTopEnd com.garsavan.moimage:roundTopEnd
     * @see #GenericDraweeHierarchy_roundTopLeft com.garsavan.moimage:roundTopLeft
     * @see #GenericDraweeHierarchy_roundTopRight com.garsavan.moimage:roundTopRight
     * @see #GenericDraweeHierarchy_roundTopStart com.garsavan.moimage:roundTopStart
     * @see #GenericDraweeHierarchy_roundWithOverlayColor com.garsavan.moimage:roundWithOverlayColor
     * @see #GenericDraweeHierarchy_roundedCornerRadius com.garsavan.moimage:roundedCornerRadius
     * @see #GenericDraweeHierarchy_roundingBorderColor com.garsavan.moimage:roundingBorderColor
     * @see #GenericDraweeHierarchy_roundingBorderPadding com.garsavan.moimage:roundingBorderPadding
     * @see #GenericDraweeHierarchy_roundingBorderWidth com.garsavan.moimage:roundingBorderWidth
     * @see #GenericDraweeHierarchy_viewAspectRatio com.garsavan.moimage:viewAspectRatio
     */
    public static int[] GenericDraweeHierarchy = {
      2130968620, 2130968662, 2130969184, 2130969186, 2130969187,
      2130969354, 2130969710, 2130969743, 2130969744, 2130969765,
      2130969768, 2130969769, 2130969770, 2130969800, 2130969801,
      2130969807, 2130969808, 2130969809, 2130969810, 2130969811,
      2130969813, 2130969814, 2130969815, 2130969816, 2130969817,
      2130969818, 2130969819, 2130969820, 2130969821, 2130970339
    };
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#actualImageScaleType}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:actualImageScaleType
     * @see com.garsavan.moimage.R.styleable#MoImageView_actualImageScaleType
     */
    public static int GenericDraweeHierarchy_actualImageScaleType = 0;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#backgroundImage}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:backgroundImage
     * @see com.garsavan.moimage.R.styleable#MoImageView_backgroundImage
     */
    public static int GenericDraweeHierarchy_backgroundImage = 1;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#fadeDuration}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:fadeDuration
     * @see com.garsavan.moimage.R.styleable#MoImageView_fadeDuration
     */
    public static int GenericDraweeHierarchy_fadeDuration = 2;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#failureImage}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:failureImage
     * @see com.garsavan.moimage.R.styleable#MoImageView_failureImage
     */
    public static int GenericDraweeHierarchy_failureImage = 3;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#failureImageScaleType}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:failureImageScaleType
     * @see com.garsavan.moimage.R.styleable#MoImageView_failureImageScaleType
     */
    public static int GenericDraweeHierarchy_failureImageScaleType = 4;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#isForcedShowErrorImg}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:isForcedShowErrorImg
     * @see com.garsavan.moimage.R.styleable#MoImageView_isForcedShowErrorImg
     */
    public static int GenericDraweeHierarchy_isForcedShowErrorImg = 5;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#overlayImage}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:overlayImage
     * @see com.garsavan.moimage.R.styleable#MoImageView_overlayImage
     */
    public static int GenericDraweeHierarchy_overlayImage = 6;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#placeholderImage}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:placeholderImage
     * @see com.garsavan.moimage.R.styleable#MoImageView_placeholderImage
     */
    public static int GenericDraweeHierarchy_placeholderImage = 7;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#placeholderImageScaleType}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:placeholderImageScaleType
     * @see com.garsavan.moimage.R.styleable#MoImageView_placeholderImageScaleType
     */
    public static int GenericDraweeHierarchy_placeholderImageScaleType = 8;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#pressedStateOverlayImage}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:pressedStateOverlayImage
     * @see com.garsavan.moimage.R.styleable#MoImageView_pressedStateOverlayImage
     */
    public static int GenericDraweeHierarchy_pressedStateOverlayImage = 9;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#progressBarAutoRotateInterval}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:progressBarAutoRotateInterval
     * @see com.garsavan.moimage.R.styleable#MoImageView_progressBarAutoRotateInterval
     */
    public static int GenericDraweeHierarchy_progressBarAutoRotateInterval = 10;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#progressBarImage}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:progressBarImage
     * @see com.garsavan.moimage.R.styleable#MoImageView_progressBarImage
     */
    public static int GenericDraweeHierarchy_progressBarImage = 11;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#progressBarImageScaleType}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:progressBarImageScaleType
     * @see com.garsavan.moimage.R.styleable#MoImageView_progressBarImageScaleType
     */
    public static int GenericDraweeHierarchy_progressBarImageScaleType = 12;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#retryImage}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:retryImage
     * @see com.garsavan.moimage.R.styleable#MoImageView_retryImage
     */
    public static int GenericDraweeHierarchy_retryImage = 13;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#retryImageScaleType}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:retryImageScaleType
     * @see com.garsavan.moimage.R.styleable#MoImageView_retryImageScaleType
     */
    public static int GenericDraweeHierarchy_retryImageScaleType = 14;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundAsCircle}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundAsCircle
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundAsCircle
     */
    public static int GenericDraweeHierarchy_roundAsCircle = 15;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundBottomEnd}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundBottomEnd
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundBottomEnd
     */
    public static int GenericDraweeHierarchy_roundBottomEnd = 16;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundBottomLeft}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundBottomLeft
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundBottomLeft
     */
    public static int GenericDraweeHierarchy_roundBottomLeft = 17;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundBottomRight}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundBottomRight
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundBottomRight
     */
    public static int GenericDraweeHierarchy_roundBottomRight = 18;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundBottomStart}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundBottomStart
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundBottomStart
     */
    public static int GenericDraweeHierarchy_roundBottomStart = 19;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundTopEnd}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundTopEnd
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundTopEnd
     */
    public static int GenericDraweeHierarchy_roundTopEnd = 20;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundTopLeft}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundTopLeft
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundTopLeft
     */
    public static int GenericDraweeHierarchy_roundTopLeft = 21;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundTopRight}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundTopRight
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundTopRight
     */
    public static int GenericDraweeHierarchy_roundTopRight = 22;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundTopStart}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundTopStart
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundTopStart
     */
    public static int GenericDraweeHierarchy_roundTopStart = 23;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundWithOverlayColor}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundWithOverlayColor
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundWithOverlayColor
     */
    public static int GenericDraweeHierarchy_roundWithOverlayColor = 24;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundedCornerRadius}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundedCornerRadius
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundedCornerRadius
     */
    public static int GenericDraweeHierarchy_roundedCornerRadius = 25;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundingBorderColor}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundingBorderColor
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundingBorderColor
     */
    public static int GenericDraweeHierarchy_roundingBorderColor = 26;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundingBorderPadding}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundingBorderPadding
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundingBorderPadding
     */
    public static int GenericDraweeHierarchy_roundingBorderPadding = 27;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundingBorderWidth}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:roundingBorderWidth
     * @see com.garsavan.moimage.R.styleable#MoImageView_roundingBorderWidth
     */
    public static int GenericDraweeHierarchy_roundingBorderWidth = 28;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#viewAspectRatio}
     * attribute's value can be found in the {@link #GenericDraweeHierarchy} array.
     *
     * @attr name com.garsavan.moimage:viewAspectRatio
     * @see com.garsavan.moimage.R.styleable#MoImageView_viewAspectRatio
     */
    public static int GenericDraweeHierarchy_viewAspectRatio = 29;
    /**
     * Attributes that can be assigned to a MoImageView.
     *
     * <p>Includes the following attribute:</p>
     *
     * @see #MoImageView_actualImageResource com.garsavan.moimage:actualImageResource
     * @see #MoImageView_actualImageScaleType com.garsavan.moimage:actualImageScaleType
     * @see #MoImageView_actualImageUri com.garsavan.moimage:actualImageUri
     * @see #MoImageView_backgroundImage com.garsavan.moimage:backgroundImage
     * @see #MoImageView_fadeDuration com.garsavan.moimage:fadeDuration
     * @see #MoImageView_failureImage com.garsavan.moimage:failureImage
     * @see #MoImageView_failureImageScaleType com.garsavan.moimage:failureImageScaleType
     * @see #MoImageView_isForcedShowErrorImg com.garsavan.moimage:isForcedShowErrorImg
     * @see #MoImageView_overlayImage com.garsavan.moimage:overlayImage
     * @see #MoImageView_placeholderImage com.garsavan.moimage:placeholderImage
     * @see #MoImageView_placeholderImageScaleType com.garsavan.moimage:placeholderImageScaleType
     * @see #MoImageView_pressedStateOverlayImage com.garsavan.moimage:pressedStateOverlayImage
     * @see #MoImageView_progressBarAutoRotateInterval com.garsavan.moimage:progressBarAutoRotateInterval
     * @see #MoImageView_progressBarImage com.garsavan.moimage:progressBarImage
     * @see #MoImageView_progressBarImageScaleType com.garsavan.moimage:progressBarImageScaleType
     * @see #MoImageView_retryImage com.garsavan.moimage:retryImage
     * @see #MoImageView_retryImageScaleType com.garsavan.moimage:retryImageScaleType
     * @see #MoImageView_roundAsCircle com.garsavan.moimage:roundAsCircle
     * @see #MoImageView_roundBottomEnd com.garsavan.moimage:roundBottomEnd
     * @see #MoImageView_roundBottomLeft com.garsavan.moimage:roundBottomLeft
     * @see #MoImageView_roundBottomRight com.garsavan.moimage:roundBottomRight
     * @see #MoImageView_roundBottomStart com.garsavan.moimage:roundBottomStart
     * @see #MoImageView_roundTopEnd com.garsavan.moimage:roundTopEnd
     * @see #MoImageView_roundTopLeft com.garsavan.moimage:roundTopLeft
     * @see #MoImageView_roundTopRight com.garsavan.moimage:roundTopRight
     * @see #MoImageView_roundTopStart com.garsavan.moimage:roundTopStart
     * @see #MoImageView_roundWithOverlayColor com.garsavan.moimage:roundWithOverlayColor
     * @see #MoImageView_roundedCornerRadius com.garsavan.moimage:roundedCornerRadius
     * @see #MoImageView_roundingBorderColor com.garsavan.moimage:roundingBorderColor
     * @see #MoImageView_roundingBorderPadding com.garsavan.moimage:roundingBorderPadding
     * @see #MoImageView_roundingBorderWidth com.garsavan.moimage:roundingBorderWidth
     * @see #MoImageView_use565 com.garsavan.moimage:use565
     * @see #MoImageView_viewAspectRatio com.garsavan.moimage:viewAspectRatio
     */
    public static int[] MoImageView = {
      2130968619, 2130968620, 2130968621, 2130968662, 2130969184,
      2130969186, 2130969187, 2130969354, 2130969710, 2130969743,
      2130969744, 2130969765, 2130969768, 2130969769, 2130969770,
      2130969800, 2130969801, 2130969807, 2130969808, 2130969809,
      2130969810, 2130969811, 2130969813, 2130969814, 2130969815,
      2130969816, 2130969817, 2130969818, 2130969819, 2130969820,
      2130969821, 2130970330, 2130970339
    };
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#actualImageResource}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:actualImageResource
     */
    public static int MoImageView_actualImageResource = 0;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#actualImageScaleType}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:actualImageScaleType
     */
    public static int MoImageView_actualImageScaleType = 1;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#actualImageUri}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:actualImageUri
     */
    public static int MoImageView_actualImageUri = 2;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#backgroundImage}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:backgroundImage
     */
    public static int MoImageView_backgroundImage = 3;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#fadeDuration}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:fadeDuration
     */
    public static int MoImageView_fadeDuration = 4;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#failureImage}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:failureImage
     */
    public static int MoImageView_failureImage = 5;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#failureImageScaleType}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:failureImageScaleType
     */
    public static int MoImageView_failureImageScaleType = 6;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#isForcedShowErrorImg}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:isForcedShowErrorImg
     */
    public static int MoImageView_isForcedShowErrorImg = 7;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#overlayImage}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:overlayImage
     */
    public static int MoImageView_overlayImage = 8;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#placeholderImage}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:placeholderImage
     */
    public static int MoImageView_placeholderImage = 9;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#placeholderImageScaleType}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:placeholderImageScaleType
     */
    public static int MoImageView_placeholderImageScaleType = 10;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#pressedStateOverlayImage}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:pressedStateOverlayImage
     */
    public static int MoImageView_pressedStateOverlayImage = 11;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#progressBarAutoRotateInterval}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:progressBarAutoRotateInterval
     */
    public static int MoImageView_progressBarAutoRotateInterval = 12;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#progressBarImage}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:progressBarImage
     */
    public static int MoImageView_progressBarImage = 13;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#progressBarImageScaleType}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:progressBarImageScaleType
     */
    public static int MoImageView_progressBarImageScaleType = 14;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#retryImage}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:retryImage
     */
    public static int MoImageView_retryImage = 15;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#retryImageScaleType}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:retryImageScaleType
     */
    public static int MoImageView_retryImageScaleType = 16;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundAsCircle}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundAsCircle
     */
    public static int MoImageView_roundAsCircle = 17;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundBottomEnd}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundBottomEnd
     */
    public static int MoImageView_roundBottomEnd = 18;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundBottomLeft}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundBottomLeft
     */
    public static int MoImageView_roundBottomLeft = 19;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundBottomRight}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundBottomRight
     */
    public static int MoImageView_roundBottomRight = 20;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundBottomStart}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundBottomStart
     */
    public static int MoImageView_roundBottomStart = 21;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundTopEnd}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundTopEnd
     */
    public static int MoImageView_roundTopEnd = 22;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundTopLeft}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundTopLeft
     */
    public static int MoImageView_roundTopLeft = 23;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundTopRight}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundTopRight
     */
    public static int MoImageView_roundTopRight = 24;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundTopStart}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundTopStart
     */
    public static int MoImageView_roundTopStart = 25;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundWithOverlayColor}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundWithOverlayColor
     */
    public static int MoImageView_roundWithOverlayColor = 26;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundedCornerRadius}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundedCornerRadius
     */
    public static int MoImageView_roundedCornerRadius = 27;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundingBorderColor}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundingBorderColor
     */
    public static int MoImageView_roundingBorderColor = 28;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundingBorderPadding}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundingBorderPadding
     */
    public static int MoImageView_roundingBorderPadding = 29;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#roundingBorderWidth}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:roundingBorderWidth
     */
    public static int MoImageView_roundingBorderWidth = 30;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#use565}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:use565
     */
    public static int MoImageView_use565 = 31;
    /**
     * <p>This symbol is the offset where the {@link com.garsavan.moimage.R.attr#viewAspectRatio}
     * attribute's value can be found in the {@link #MoImageView} array.
     *
     * @attr name com.garsavan.moimage:viewAspectRatio
     */
    public static int MoImageView_viewAspectRatio = 32;
  }
}
