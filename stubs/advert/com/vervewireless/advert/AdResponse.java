// Stand-in for the Verve ad SDK (an outside ad service): the answer to an ad request.
package com.vervewireless.advert;

public class AdResponse {
}
