/*
 * Converts a ProductDetailDataBean into a flat, ordered list of ProductDetailItem rows, one sealed
 * subtype per section of a product detail screen. The companion buildItems reads the bean's
 * nullable fields, skips any section whose data is null or empty, and appends rows in a fixed
 * order: project, tour, venue, guide, artists, privilege codes, payment limits, notice, rich text,
 * services. The privilege, payment-limit and notice rows share title flags so that at most one of
 * them shows the notice title.
 */
package com.ixtanix.maiseat.product.detail.bean

sealed class ProductDetailItem {
    data class Project(val projectBean: ProductDetailDataBean.ProjectBean, val coopType: Int?) :
        ProductDetailItem() {}

    data class PaymentLimit(
        val activityTypeLabel: String?,
        val activityItems: List<ProductDetailDataBean.ActivityItemBean>,
        val showNoticeTitle: Boolean
    ) : ProductDetailItem() {}

    data class PrivilegeCode(
        val privileges: List<ProductDetailDataBean.PrivilegeBean>,
        val showNoticeTitle: Boolean = true
    ) : ProductDetailItem() {}

    data class Notice(val project: ProductDetailDataBean.ProjectBean, val showTitle: Boolean) :
        ProductDetailItem() {}

    data class Rich(val rich: ProductDetailDataBean.ProjectBean) : ProductDetailItem() {}
    data class Service(val services: List<ProductDetailDataBean.ServiceTipsBean.ServiceBean>) : ProductDetailItem() {}

    /**
     * artistId is 0L unless the bean has exactly one artist, and currentProjectId is 0L when there
     * is no userProject.
     */
    data class TourCity(
        val tourCities: List<ProductDetailDataBean.TourCityBean>,
        val artistId: Long,
        val hasWish: Boolean,
        val currentProjectId: Long
    ) : ProductDetailItem() {}

    data class Venue(
        val venueBean: ProductDetailDataBean.VenueBean,
        val projectBean: ProductDetailDataBean.ProjectBean?
    ) : ProductDetailItem()

    data class Want(val guideBean: ProductDetailDataBean.GuideBean, val projectId: Long) :
        ProductDetailItem()

    data class Artist(
        val artists: List<ProductDetailDataBean.ArtistBean>,
        val projectId: Long
    ) : ProductDetailItem() {}


    companion object {
        /**
         *dataBean 列表相关
         */
        fun buildItems(data: ProductDetailDataBean): ArrayList<ProductDetailItem> {

            val itemList = ArrayList<ProductDetailItem>() //最终项目集合

            /**
             * 项目
             */
            data.project?.let { project ->
                //当前演出

                project.userProject?.let { userProject ->
                    itemList.add(
                        Project(userProject, project.coopType)
                    )
                }
            }
            val tours = data.tours//巡回列表
            // Example: two artists give 0L, and one artist with a null artistId also gives 0L.
            val artistId = if (data.artists?.size == 1) {//只有一个艺人时，在巡回模块传递数据
                data.artists?.firstOrNull()?.artistId ?: 0L
            } else {
                0L
            }

            /**
             * 巡回
             */
            if (tours?.isNotEmpty() == true) {

                itemList.add(
                    TourCity(
                        tours,
                        artistId,
                        data.hasWish,
                        data.project?.userProject?.id ?: 0L
                    )
                )
            }

            /**
             * 场馆场馆信息
             */
            data.venue?.let {
                itemList.add(
                    Venue(it, data.project?.userProject)
                )
            }
            /**
             * 导票
             */
            data.guide?.let {
                itemList.add(
                    Want(it, data.project?.userProject?.id ?: 0L)
                )
            }

            //艺人
            if (data.artists?.isNotEmpty() == true) {
                itemList.add(
                    Artist(data.artists.orEmpty(), data.project?.userProject?.id ?: 0L)
                )
            }


            // Keeps only privileges with a non-empty name or description and copies them into a
            // new ArrayList; privileges stays null when data.privileges is null.
            val privileges = data.privileges?.filter { privilege ->
                privilege.activityName.isNullOrEmpty().not()
                        || privilege.activityDesc.isNullOrEmpty().not()
            }?.let {
                val privilegesList = ArrayList<ProductDetailDataBean.PrivilegeBean>()
                privilegesList.addAll(it)
                privilegesList
            }//特权码


            val projectBean = data.project?.userProject//当前项目

            // True only when the current project has a non-empty desc, and false when the project
            // is absent.
            val showNotice = projectBean?.desc?.isNullOrEmpty()?.not() ?: false//购票小贴士

            // Only groups whose activityType equals 2 count as payment-limit groups.
            val activityGroups =
                data.activity?.activityGroups?.filter { activityGroupsListBean -> activityGroupsListBean.activityType == 2 }//限价活动
            val paymentLimits = ArrayList<PaymentLimit>() //得到限价活动列表数据
            // A null activityGroups falls into the else branch, but forEach then does nothing, so
            // paymentLimits stays empty and the flag ends up false.
            val showPaymentLimit = if (activityGroups?.isEmpty() == true) {//不为空展示
                false
            } else {
                activityGroups?.forEach { group ->
                    val activityItems =
                        group.activityItems?.filter { activityItemBean -> activityItemBean.title.isNullOrEmpty().not() || activityItemBean.desc.isNullOrEmpty().not() }

                    // Groups left with no items that have a title or description are dropped, so
                    // paymentLimits can be shorter than activityGroups.
                    if (activityItems?.isNotEmpty() == true) {
                        paymentLimits.add(
                            PaymentLimit(group.activityTypeLabel, activityItems, false)
                        )
                    }
                }
                paymentLimits.isNotEmpty()
            }

            // With privilege codes present, that row carries the notice title, so every
            // payment-limit row keeps showNoticeTitle false.
            if (privileges?.isNotEmpty() == true) {
                itemList.add(PrivilegeCode(privileges))
                itemList.addAll(paymentLimits)
            } else {
                // Example: limits A, B, C give a copy of A with the title flag set to true,
                // followed by B and C unchanged. first() cannot throw here, because
                // showPaymentLimit is true only when paymentLimits is non-empty.
                if (showPaymentLimit) {
                    val itemBean = paymentLimits.first()
                    itemList.add(
                        PaymentLimit(
                            itemBean.activityTypeLabel,
                            itemBean.activityItems,
                            true
                        )
                    )
                    itemList.addAll(paymentLimits.drop(1))
                }

            }
            if (showNotice) {

                //如果有权益码 或者有限价信息 则不展示标题
                val showTitle = if (privileges?.isNotEmpty() == true || showPaymentLimit) {
                    false
                } else {
                    true
                }
                /**
                 * 购票小贴士
                 */
                if (projectBean != null) {
                    itemList.add(
                        Notice(projectBean, showTitle)
                    )
                }

            }
            // The rich-text row is added whenever a userProject exists, even when the notice was
            // skipped because desc was empty.
            projectBean?.let {
                itemList.add(
                    Rich(it)
                )
            }



            if (data.serviceTips?.userServiceTips?.services?.isNotEmpty() == true) {
                itemList.add(
                    Service(data.serviceTips?.userServiceTips?.services.orEmpty())
                )

            }
            // If every field of the bean is null or empty, the result is an empty list.
            return itemList
        }

    }
}
