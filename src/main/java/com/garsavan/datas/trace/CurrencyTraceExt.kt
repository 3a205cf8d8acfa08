package com.garsavan.datas.trace

import com.ixtanix.maiseat.home.bean.IpCurrencyBean

/** 日志用币种文本，如 "HKD(HK$) 港币" */
fun IpCurrencyBean.Currency.formatCurrency(): String = "$code($symbol) $name"
