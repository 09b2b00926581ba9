package com.mm.audiotalk.target.Inner;

/**
 * Talk parameters of a SIP call.
 */
public class SipInnerTalk {
}
