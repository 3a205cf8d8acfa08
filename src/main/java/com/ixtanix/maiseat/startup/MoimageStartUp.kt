/*
 * Sets up image loading at startup: MoImageManager gets the application and a debug flag, then
 * Phenix is assembled step by step (HTTP loader, disk cache, scheduler limits picked from a stored
 * device score) and built, and only after that are Pexode decoders, its bytes pool and the
 * monitors installed. It runs on the main thread, which waits for it, after NetworkStartUp. The
 * HTTP loader, disk cache and scheduler steps each catch and log their own errors, so one failing
 * step does not skip the next. Last, it sets a URL fixer on MoImageManager and a "network" loader
 * for PowerImage.
 */
package com.ixtanix.maiseat.startup

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.moimage.IImageUrlFixer
import com.alibaba.pictures.moimage.IMoImageConfig
import com.alibaba.pictures.moimage.IMoImageViewMonitor
import com.alibaba.pictures.moimage.MoImageManager
import com.alibaba.pictures.phenix.MoLocalSchemeHandler
import com.alibaba.pictures.phenix.MoNetworkAnalyzer
import com.alibaba.youku.webp4pexode.WebpDecoder
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.utils.OSSCDNHelper
import com.taobao.alivfsadapter.AVFSAdapterManager
import com.taobao.application.common.ApmManager
import com.taobao.pexode.Pexode
import com.taobao.pexode.decoder.APngDecoder
import com.taobao.pexode.decoder.SystemDecoder
import com.taobao.phenix.builder.SchedulerBuilder
import com.taobao.phenix.common.UnitedLog
import com.taobao.phenix.compat.StatMonitor4Phenix
import com.taobao.phenix.compat.TBNetwork4Phenix
import com.taobao.phenix.compat.TBScheduler4Phenix
import com.taobao.phenix.compat.alivfs.AlivfsDiskCacheSupplier
import com.taobao.phenix.compat.mtop.MtopHttpLoader
import com.taobao.phenix.intf.Phenix
import com.taobao.power_image.loader.PowerImageLoader
import unnamed.PowerImageNetworkLoader

class MoimageStartUp : AndroidStartup() {
    override fun create(context: Context): Any {
        initImageLoader(context)
        return "MoimageStartUp"
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun dependencies(): MutableList<Class<out AndroidStartup>> {
        return mutableListOf(NetworkStartUp::class.java)
    }

    /**
     * 初始化图片加载器
     *
     * @param context
     */
    fun initImageLoader(context: Context) {
        // The cast throws ClassCastException if the application context is not an Application,
        // which stops this startup before anything is configured.
        val app = context.applicationContext as Application

        MoImageManager.application = app
        MoImageManager.config = object : IMoImageConfig {
            override fun isDebug(): Boolean {
                return AppInfoProxy.isDebugMode
            }
        }

        // Set only on API 28, and before Phenix.instance().with(app), so they are already in place
        // when Phenix initialises.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // Android 9
            Phenix.androidPCompat = true
            Pexode.androidPCompat = true
        }
        // 初始化phenix
        Phenix.instance().with(app)

        // A RuntimeException here is only logged, and the disk cache and scheduler setup still
        // run.
        try {
            Phenix.instance().httpLoaderBuilder().with(MtopHttpLoader(app))
        } catch (e: RuntimeException) {
            UnitedLog.e("TBNetwork4Phenix", "http loader setup error=%s", e)
        }

        // The supplier is handed to the disk cache builder even when the AVFS initialisation just
        // below fails, because that catch only logs.
        val provider = AlivfsDiskCacheSupplier()
        try {
            // init AVFSCache based on AVFS.
            if (!AVFSAdapterManager.getInstance().isInitialized) {
                // Reads the context back from Phenix, so this relies on with(app) above having
                // run; the catch takes Throwable, so errors as well as exceptions are only logged.
                AVFSAdapterManager.getInstance().ensureInitialized(Phenix.instance().applicationContext() as Application?)
            }
        } catch (e: Throwable) {
            UnitedLog.e("DiskCache", "alivfs inited error=%s", e)
        }
        try {
            Phenix.instance().diskCacheBuilder().with(provider)
        } catch (e: RuntimeException) {
            UnitedLog.e("Alivfs4Phenix", "disk cache setup error=%s", e)
        }

        try {
            val schedulerBuilder: SchedulerBuilder = Phenix.instance().schedulerBuilder()
            schedulerBuilder.central(TBScheduler4Phenix())
            val sp = ApmManager.getApmSharedPreferences()
            // Score is 0 when the APM preferences are null or hold no oldDeviceScore, and 0 or
            // less selects the default row below.
            val score = sp?.let { sp.getInt("oldDeviceScore", 0) } ?: 0
            var par: Int
            var pad: Int
            var ppar: Int
            var dop: Int
            // Each row sets the total, decode, fast-network and slow-network limits. For example,
            // a score of 85 passes the 40, 60 and 75 checks and lands in the 90 row: max running
            // 7, decode 3, fast 6, slow 3; a score above 90 gets 8, 4, 6 and 3.
            if (score > 0) {
                if (score <= 40) {
                    dop = 2
                    ppar = 3
                    par = 4
                    pad = 2
                } else if (score <= 60) {
                    dop = 3
                    ppar = 4
                    par = 5
                    pad = 2
                } else if (score <= 75) {
                    dop = 3
                    ppar = 5
                    par = 6
                    pad = 3
                } else if (score <= 90) {
                    dop = 3
                    ppar = 6
                    par = 7
                    pad = 3
                } else {
                    dop = 4
                    ppar = 6
                    par = 8
                    pad = 3
                }
            } else {
                dop = 3
                ppar = 5
                par = 6
                pad = 2
            }
            val network = 25000
            // The arguments follow the order of the format labels, so par is logged as max running
            // and dop as decode.
            UnitedLog.i(
                "TBScheduler4Phenix",
                "setup max running=%d, decode=%d, fast network=%d, slow network=%d, network expired=%d, score=%d",
                par,
                dop,
                ppar,
                pad,
                network,
                score
            )
            // Max running must be set first, because the decode and network limits are checked
            // against it; every row above keeps them within it.
            schedulerBuilder.maxRunning(par)
                .maxDecodeRunning(dop)
                .maxNetworkRunningAtFast(ppar)
                .maxNetworkRunningAtSlow(pad)
                .networkRunningExpired(network)
        } catch (e: RuntimeException) {
            UnitedLog.e("TBScheduler4Phenix", "init running scheduler error=%s", e)
        }

        // Unlike the steps above, a failure here is not caught and ends startup.
        Phenix.instance().build()

        Pexode.installDecoder(SystemDecoder())
        Pexode.installDecoder(APngDecoder())
        Pexode.installDecoder(WebpDecoder())
        // Pexode's pool is built from Phenix's bytesPoolBuilder and is set before Pexode.prepare,
        // which runs only once all three decoders are installed.
        Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build())

        Pexode.prepare(app)
        StatMonitor4Phenix.setupFlowMonitor(app, MoNetworkAnalyzer())

        TBNetwork4Phenix.setupNetworkQualityMonitor()

        Phenix.instance().registerLocalSchemeHandler(MoLocalSchemeHandler())

        MoImageManager.urlFixer = object : IImageUrlFixer {

            override fun fixUrl(w: Int, h: Int, url: String): String? {
                var url = url
                if (url.startsWith("http")) {
                    var host = ""
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains("//")) {
                            var startIdx = 0
                            if (url.startsWith("//")) {
                                startIdx = 2
                            } else {
                                val tmpIdx = url.indexOf("://")
                                if (tmpIdx >= 0) {
                                    startIdx = tmpIdx + 3
                                }
                            }
                            // When the URL ends right after "://", startIdx equals the length, so
                            // host stays empty and the URL is returned unchanged.
                            if (startIdx < url.length) {
                                var endIdx = url.indexOf('/', startIdx)
                                if (endIdx < 0) {
                                    endIdx = url.length
                                }
                                host = url.substring(startIdx, endIdx)
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(host)) {
                        for (i in 0 until 6) {
                            if (TextUtils.equals(OSSCDNHelper.CDN_HOSTS[i], host)) {
                                // A null from formatImageUrl makes fixUrl return null instead of
                                // the original URL; break stops at the first matching host.
                                url = OSSCDNHelper.formatImageUrl(w, h, url) ?: return null
                                break
                            }
                        }
                    }
                } else {
                    url = OSSCDNHelper.formatImageUrl(w, h, url) ?: return null
                }

                return url
            }
        }

        // An empty object, so every IMoImageViewMonitor member keeps its interface default.
        MoImageManager.viewMonitor = object : IMoImageViewMonitor {}

        // Registered under the key "network" with the context passed to create, not the
        // Application cast above.
        PowerImageLoader.getInstance().imageLoaders.put("network", PowerImageNetworkLoader(context))
    }
}
