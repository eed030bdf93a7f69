/*
 * Reads a project's AndroidManifest.xml from the AppProjects folder on external storage and pulls
 * values out of it with DOM parsing and XPath. Both public methods build the path as dir + app +
 * mPath, parse the whole file and evaluate a fixed XPath expression against it. getPackageName
 * returns the package attribute of the root manifest element. getPermissionList returns the
 * android:name of each top-level uses-permission element with the android.permission. text
 * removed. Neither method throws; failures are folded into the return value.
 */
package com.velnorix.aidehelper;

import android.os.Environment;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ManifestParser {

    /**
     * Appended after the project name; with dir "/sdcard/AppProjects/" and app "Demo" the full
     * path is /sdcard/AppProjects/Demo/app/src/main/AndroidManifest.xml.
     */
    public static final String mPath = "/app/src/main/AndroidManifest.xml";
    public static final String dir = Environment.getExternalStorageDirectory()
            .toString() + "/AppProjects/";
    public static String getPackageName(String app) {
        String res = "";
        try {
            FileInputStream fstream = new FileInputStream(dir + app + mPath);

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(fstream);
            fstream.close();

            // Merges adjacent text nodes in the tree under the root element.
            doc.getDocumentElement().normalize();

            XPath xPath = XPathFactory.newInstance().newXPath();

            String expression = "/manifest";
            // Matches at most the single root element; if the root is not named manifest the list
            // is empty and res stays empty.
            NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(
                    doc, XPathConstants.NODESET);
            for (int i = 0; i < nodeList.getLength(); i++) {

                Node nNode = nodeList.item(i);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    // getAttribute gives an empty string when the attribute is absent, so a
                    // manifest without package yields an empty result.
                    res = eElement.getAttribute("package");

                }
            }

        } catch (Exception e) {
            // On any failure, such as a missing file or malformed XML, the exception's message is
            // returned in place of a package name, and that message can be null.
            res = e.getMessage();
        }

        return res;
    }

    public static ArrayList<String> getPermissionList(String app) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            FileInputStream fstream = new FileInputStream(dir + app + mPath);

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(fstream);
            fstream.close();

            doc.getDocumentElement().normalize();

            XPath xPath = XPathFactory.newInstance().newXPath();

            // Only direct children of the root match; uses-permission elements nested deeper are
            // not listed.
            String expression = "/manifest/uses-permission";
            NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(
                    doc, XPathConstants.NODESET);
            for (int i = 0; i < nodeList.getLength(); i++) {

                Node nNode = nodeList.item(i);

                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    // The prefixed name is matched as written, since a default
                    // DocumentBuilderFactory is not namespace-aware.
                    String lstr = eElement.getAttribute("android:name");
                    // Every occurrence of the prefix is removed, so android.permission.INTERNET
                    // becomes INTERNET while names with another prefix stay whole.
                    lstr = lstr.replace("android.permission.", "");
                    list.add(lstr);

                }

            }
        } catch (Exception e) {
        }
        // Exceptions are dropped; the list holds whatever was added before the failure, usually
        // nothing.
        return list;
    }

    /**
     * Returns the value of the first child node of the first descendant named tag; both must exist
     * or a NullPointerException is thrown.
     */
    private static String getValue(String tag, Element element) {
        NodeList nl = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nl.item(0);
        return node.getNodeValue();
    }
}
