package com.mm.audiotalk.target;

import com.mm.audiotalk.target.Inner.RestInnerTalk;

/**
 * Talk parameters of a device channel. dpHandle "0" means the REST platform, reached at serverIp:serverPort with dpRestToken.
 */
public class DpsTalk extends RestInnerTalk {
}
