/*
 * Builds an organization tree from XML by recursive descent with a pull parser. parse finds an
 * Organization start tag and hands it to readOrg, which reads its attributes, then consumes child
 * events until its own end tag, recursing for nested Organization elements and collecting User
 * elements along the way. Returning only at the matching end tag lets each level's loop resume
 * right after a finished child. Each child node records its parent's id, and users take the
 * enclosing organization's id as group id.
 */
package com.android.business.adapter.general;

import com.android.business.entity.PlatformUserInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.entity.UserOrgInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UserOrgXMLParser {
    private final String TAG_ORG = "Organization";
    private final String TAG_USER = "User";
    /**
     * Set per top-level Organization, so with several top-level elements the last one is returned;
     * null on a new instance when none appears.
     */
    private PltOrgUserInfo mRoot;

    public PltOrgUserInfo parse(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(inputStream, "utf-8");
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = xpp.getName();
                    if (tag.equals(TAG_ORG)) {
                        mRoot = new PltOrgUserInfo();
                        readOrg(xpp, mRoot, null);
                    }
                    break;
                default:
                    break;
            }
            eventType = xpp.next();
        }
        return mRoot;
    }

    /**
     * parentOrg is null for the root; otherwise its id, already set because the parent read its
     * attributes before recursing, becomes this node's parent id.
     */
    void readOrg(XmlPullParser xpp, PltOrgUserInfo orgUserInfo, PltOrgUserInfo parentOrg) throws XmlPullParserException, IOException {
        UserOrgInfo orgInfo = new UserOrgInfo();
        readOrgAttr(xpp, orgInfo);
        if (parentOrg != null) {
            orgInfo.setParentOrgId(parentOrg.getOrgInfo().getId());
        }
        orgUserInfo.setOrgInfo(orgInfo);
        // Attributes were read above while still on the start tag; next() moves past it.
        int eventType = xpp.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = xpp.getName();
                    if (tag.equals(TAG_ORG)) {
                        if (orgUserInfo.getChildOrgList() == null) {
                            orgUserInfo.setChildOrgList(new ArrayList<PltOrgUserInfo>());
                        }
                        PltOrgUserInfo childOrg = new PltOrgUserInfo();
                        readOrg(xpp, childOrg, orgUserInfo);
                        // Children are appended after their subtree is read, so list order follows
                        // document order.
                        orgUserInfo.getChildOrgList().add(childOrg);
                    } else if (tag.equals(TAG_USER)) {
                        if (orgUserInfo.getUserInfoList() == null) {
                            orgUserInfo.setUserInfoList(new ArrayList<PlatformUserInfo>());
                        }
                        PlatformUserInfo userInfo = new PlatformUserInfo();
                        readUser(xpp, userInfo);
                        userInfo.setGroupId(orgInfo.getId());
                        orgUserInfo.getUserInfoList().add(userInfo);
                    }
                    break;
                // End tags of User and other elements are ignored; only an Organization end tag
                // ends this level, and because nested levels return on their own end tag, the one
                // seen here is this element's.
                case XmlPullParser.END_TAG:
                    String end = xpp.getName();
                    if (end.equals(TAG_ORG)) {
                        return;
                    }
                    break;
                default:
                    break;
            }
            eventType = xpp.next();
        }
    }

    void readOrgAttr(XmlPullParser xpp, UserOrgInfo orgUserInfo) {
        orgUserInfo.setName(xpp.getAttributeValue("", "Name"));
        // The Coding attribute serves as both id and uuid.
        orgUserInfo.setId(xpp.getAttributeValue("", "Coding"));
        orgUserInfo.setUuid(orgUserInfo.getId());
    }

    void readUser(XmlPullParser xpp, PlatformUserInfo userInfo) {
        userInfo.setId(xpp.getAttributeValue("", "id"));
        userInfo.setLoginName(xpp.getAttributeValue("", "loginName"));
        // Expects a status attribute; the user counts as online only when it is exactly "1".
        userInfo.setOnLine(xpp.getAttributeValue("", "status").equals("1"));
        userInfo.setUserName(xpp.getAttributeValue("", "userName"));
        userInfo.setSn(xpp.getAttributeValue("", "sn"));
        userInfo.setUuid(userInfo.getId());
    }
}
