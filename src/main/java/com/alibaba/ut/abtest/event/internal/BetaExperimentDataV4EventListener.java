/*
 * Handles pushed beta-experiment JSON. It parses the text into a response and skips it when the
 * sign is missing or matches the last one processed. Otherwise it picks the groups whose
 * beta-device lists name this device or user, and hands that list to the decision service as the
 * new beta groups. The only state the listener keeps is the last accepted sign, so repeated pushes
 * of the same data are ignored.
 */
package com.alibaba.ut.abtest.event.internal;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.ut.abtest.bucketing.decision.DecisionServiceImpl;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventListener;
import com.alibaba.ut.abtest.event.EventTextData;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentBetaDevice;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroupPO;
import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentResponseData;
import com.alibaba.ut.abtest.internal.util.Analytics;
import com.alibaba.ut.abtest.internal.util.JsonUtil;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.SystemInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Beta实验数据变更
 *
 */
public class BetaExperimentDataV4EventListener implements EventListener<EventTextData> {
    private static final String TAG = "BetaExperimentDataV4EventListener";

    /**
     * Sign of the last accepted response, volatile so a push handled on another thread sees the
     * update. It starts as null, so the first response that has a non-empty sign is always
     * processed.
     */
    public volatile String lastSign;

    @Override
    public final void onEvent(Event<EventTextData> event) {
        LogUtils.logD(TAG, "onEvent");
        // 事件文本内容为null
        if (event.value == null || TextUtils.isEmpty(event.value.text)) {
            LogUtils.logW(TAG, "【Beta实验数据】内容为空，停止处理！");
            return;
        }

        ExperimentResponseData response = JsonUtil.fromJson(ExperimentResponseData.class, event.value.text);
        // A response without a sign is treated as malformed, because the sign is the key used to
        // tell new data from old.
        if (response == null || TextUtils.isEmpty(response.sign)) {
            LogUtils.logI(TAG, "【Beta实验数据】数据解析错误。内容：" + event.value.text);
            AppMonitor.Alarm.commitFail("Yixiu", "ServiceAlarm",
                    "exp_beta_json_illegal", "0", "");
            return;
        }

        if (TextUtils.equals(response.sign, lastSign)) {
            LogUtils.logI(TAG, "【Beta实验数据】未发现新数据。本地数据签名：" + response.sign);
            return;
        }

        // The sign is recorded before matching starts, so if anything below throws, the same data
        // is still skipped on a later push.
        lastSign = response.sign;
        // 数据到来方式
        Analytics.track("ExperimentDataReachType", "push_null");

        // 计算命中的Beta实验
        List<ExperimentGroupPO> matchedGroups = null;
        // When there are no groups, matchedGroups stays null, and null is what
        // setBetaExperimentGroups receives.
        if (response.groups != null && !response.groups.isEmpty()) {
            matchedGroups = new ArrayList<ExperimentGroupPO>();
            for (ExperimentGroupPO group : response.groups) {
                if (group.betaDevices == null) {
                    continue;
                }

                List<ExperimentBetaDevice> betaDevices = group.betaDevices;
                // These are the identifiers compared against each device entry. They are re-read
                // for every group, and empty ones are skipped below, so when the user ID and nick
                // are empty only the device ID can match.
                String[] keys = {SystemInformation.getInstance().getDeviceId(),
                        ABContext.getInstance().userId,
                        ABContext.getInstance().userNick
                };
                for (ExperimentBetaDevice betaDevice : betaDevices) {
                    if (betaDevice.data != null && !betaDevice.data.isEmpty()) {
                        // Only entries of type 1 take part in matching. Entries with a non-empty
                        // data field of any other type are ignored.
                        if (betaDevice.type == 1) {
                            boolean equals = false;
                            for (int i = 0; i < keys.length; i++) {
                                String key = keys[i];
                                if (!TextUtils.isEmpty(key) && betaDevice.data.contains(key)) {
                                    equals = true;
                                    break;
                                }
                            }

                            // A group is added at most once, because the first matching entry ends
                            // the scan of that group's device list.
                            if (equals) {
                                matchedGroups.add(group);
                                break;
                            }
                        }
                    }
                }
            }

        }

        int count = 0;
        if (matchedGroups != null) {
            count = matchedGroups.size();
        }

        // The old count is read before the new list is stored, so the log below can compare the
        // old and new sizes.
        int history = ((DecisionServiceImpl)ABContext.getInstance().getDecisionService()).getBetaExperimentGroupCount();

        ((DecisionServiceImpl)ABContext.getInstance().getDecisionService()).setBetaExperimentGroups(matchedGroups);


        // Logs when any group matched or the count changed. For example, history 2 and count 0
        // logs, while history 0 and count 0 stays silent.
        if (count > 0 || count != history) {
            LogUtils.logI(TAG, "【Beta实验数据】数据发生变化，" + count + "个Beta实验分组，数据签名：" + response.sign);
        }
    }

}
