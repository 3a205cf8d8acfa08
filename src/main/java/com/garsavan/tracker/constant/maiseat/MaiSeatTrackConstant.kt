/*
 * Nests empty classes as a naming tree; SHOWDETAIL repeats SpmC, SpmD and Args, and adds Arg1.
 */
package com.garsavan.tracker.constant.maiseat

class MaiSeatTrackConstant {
    class SpmA {}
    class SpmB {}
    class SpmC {}
    class SpmD {}

    class SHOWDETAIL {
        class Args {}
        class SpmD {}
        class SpmC {}
        class Arg1 {}
    }

    class Args {}
    class Common {}


}
