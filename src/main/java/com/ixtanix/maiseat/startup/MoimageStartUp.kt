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
import com.taobao.phenix.builder.DiskCacheBuilder
import com.taobao.phenix.builder.HttpLoaderBuilder
import com.taobao.phenix.builder.SchedulerBuilder
import com.taobao.phenix.common.UnitedLog
import com.taobao.phenix.compat.StatMonitor4Phenix
import com.taobao.phenix.compat.TBNetwork4Phenix
import com.taobao.phenix.compat.TBScheduler4Phenix
import com.taobao.phenix.compat.alivfs.AlivfsDiskCacheSupplier
import com.taobao.phenix.compat.mtop.MtopHttpLoader
import com.taobao.phenix.intf.Phenix
import com.taobao.power_image.loader.PowerImageLoader
import com.taobao.tcommon.core.Preconditions
import unnamed.PowerImageNetworkLoader

/**
 * Builds the Phenix image pipeline and MoImage hooks on the main thread after NetworkStartUp; the
 * main thread waits for it to finish.
 */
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
        val app = context.applicationContext as Application

        MoImageManager.a = app
        MoImageManager.b = object : IMoImageConfig {
            override fun a(): Boolean {
                return AppInfoProxy.c.h()
            }
        }

        // Set only on API 28, and before Phenix.g().i(app), so they are already in place when
        // Phenix initialises.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // Android 9
            Phenix.q = true
            Pexode.f = true
        }
        // 初始化phenix
        Phenix.g().i(app)

        // Each builder step has its own try, so a failure such as an already-built builder is only
        // logged and the remaining setup still runs.
        try {
            val httpLoaderBuilder: HttpLoaderBuilder = Phenix.g().f
            val mtopLoader = MtopHttpLoader(app)
            Preconditions.c(!httpLoaderBuilder.a, "HttpLoaderBuilder has been built, not allow with() now")
            httpLoaderBuilder.b = mtopLoader
            TBNetwork4Phenix.a = true
            UnitedLog.e("TBNetwork4Phenix", "http loader setup")
        } catch (e: RuntimeException) {
            UnitedLog.c("TBNetwork4Phenix", "http loader setup error=%s", e)
        }

        val provider = AlivfsDiskCacheSupplier()
        provider.a = HashMap()
        try {
            // init AVFSCache based on AVFS.
            if (!AVFSAdapterManager.c().a) {
                AVFSAdapterManager.c().a(Phenix.g().j as Application?)
            }
        } catch (e: Throwable) {
            UnitedLog.c("DiskCache", "alivfs inited error=%s", e)
        }
        try {
            val diskCacheBuilder: DiskCacheBuilder = Phenix.g().c
            Preconditions.c(!diskCacheBuilder.b, "DiskCacheBuilder has been built, not allow with() now")
            diskCacheBuilder.c = provider
            UnitedLog.e(
                "Alivfs4Phenix",
                "disk cache setup, top1=%s top2=%s top3=%s top4=%s top5=%s",
                null,
                null,
                null,
                null,
                null
            )
        } catch (e: RuntimeException) {
            UnitedLog.c("Alivfs4Phenix", "disk cache setup error=%s", e)
        }

        try {
            val schedulerBuilder: SchedulerBuilder = Phenix.g().g
            val supplier = TBScheduler4Phenix()
            Preconditions.c(!schedulerBuilder.a, "SchedulerSupplier has been built, not allow central() now")
            schedulerBuilder.b = supplier
            UnitedLog.e("TBScheduler4Phenix", "enable unify thread pool")
            val sp = ApmManager.b()
            // With no APM store the score is 0, which picks the default row below.
            val score = sp?.let { sp.getInt("oldDeviceScore") } ?: 0
            var par: Int
            var pad: Int
            var ppar: Int
            var dop: Int
            // Higher device scores allow more concurrent work. Example: score 55 gives max running
            // 5, decode 3, fast network 4, slow network 2; above 90 gives 8, 4, 6, 3.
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
            UnitedLog.e(
                "TBScheduler4Phenix",
                "setup max running=%d, decode=%d, fast network=%d, slow network=%d, network expired=%d, score=%d",
                par,
                dop,
                ppar,
                pad,
                network,
                score
            )
            // Same builder as schedulerBuilder, fetched again.
            val runningBuilder: SchedulerBuilder = Phenix.g().g
            Preconditions.c(!runningBuilder.a, "SchedulerSupplier has been built, not allow maxRunning() now")
            // Without a supplier, max running must be at least 3; every row above sets 4 or more,
            // so both branches pass.
            if (runningBuilder.b == null) {
                Preconditions.c(par >= 3, "max running cannot be lower than core size")
            } else {
                Preconditions.c(par > 0, "max running must be greater than zero")
            }
            // Max running must be stored first, because the decode and network limits below are
            // checked against it.
            runningBuilder.g = par
            Preconditions.c(!runningBuilder.a, "SchedulerSupplier has been built, not allow maxDecodeRunning() now")
            // Each of these limits must not exceed max running; every row keeps this, e.g. score
            // 40 or less gives 2, 3 and 2 against 4.
            Preconditions.c(dop <= runningBuilder.g, "max decode running cannot be greater than max running")
            runningBuilder.c = dop
            Preconditions.c(!runningBuilder.a, "SchedulerSupplier has been built, not allow maxNetworkRunningAtFast() now")
            Preconditions.c(ppar <= runningBuilder.g, "max network running at fast cannot be greater than max running")
            runningBuilder.d = ppar
            Preconditions.c(!runningBuilder.a, "SchedulerSupplier has been built, not allow maxNetworkRunningAtSlow() now")
            Preconditions.c(pad <= runningBuilder.g, "max network running at slow cannot be greater than max running")
            runningBuilder.e = pad
            Preconditions.c(!runningBuilder.a, "SchedulerSupplier has been built, not allow networkRunningExpired() now")
            runningBuilder.f = network
        } catch (e: RuntimeException) {
            UnitedLog.c("TBScheduler4Phenix", "init running scheduler error=%s", e)
        }

        // Built under the Phenix instance lock. Unlike the steps above, a failed precondition here
        // is not caught and ends startup.
        val phenix = Phenix.g()
        synchronized(phenix) {
            Preconditions.b(phenix.j, "Phenix.with(Context) hasn't been called before chain producer building")
            phenix.i.a()
            phenix.k = true
            UnitedLog.e("Initialize", "Phenix chain producer build complete")
        }

        Pexode.e(SystemDecoder())
        Pexode.e(APngDecoder())
        Pexode.e(WebpDecoder())
        Pexode.i(Phenix.g().d.a())

        Pexode.g(app)
        StatMonitor4Phenix.a(app, MoNetworkAnalyzer())

        TBNetwork4Phenix.a()

        Phenix.g().h(MoLocalSchemeHandler())

        MoImageManager.d = object : IImageUrlFixer {

            // Non-http URLs always go through formatImageUrl; http and https URLs only do when
            // their host matches a CDN host.
            override fun a(w: Int, h: Int, url: String?): String {
                // A null URL throws here.
                var url = url!!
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
                        // Only the first six CDN_HOSTS entries are compared, so the array must
                        // hold at least six or this throws.
                        for (i in 0 until 6) {
                            if (TextUtils.equals(OSSCDNHelper.CDN_HOSTS[i], host)) {
                                url = OSSCDNHelper.formatImageUrl(w, h, url)
                                break
                            }
                        }
                    }
                } else {
                    url = OSSCDNHelper.formatImageUrl(w, h, url)
                }

                return url
            }
        }

        // Empty object; every monitor callback keeps its interface default.
        MoImageManager.c = object : IMoImageViewMonitor {}

        // A later put under the "network" key replaces this loader.
        PowerImageLoader.b().a.put("network", PowerImageNetworkLoader(context))
    }
}
