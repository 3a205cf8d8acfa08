/*
 * Empty interface with no members; BaseVideoViewController implements it.
 */
package com.alibaba.pictures.videobase.controller

interface IPlayerController {

}
