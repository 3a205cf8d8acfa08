/*
 * An empty interface with no members, so implementing it requires nothing.
 */
package com.alibaba.pictures.responsive.page

interface IResponsivePage {

}
