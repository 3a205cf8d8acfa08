package com.ixtanix.maiseat.graph
