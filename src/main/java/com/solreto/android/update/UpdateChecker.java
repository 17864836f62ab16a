/*
 * Downloads an XML version descriptor over HTTP and copies the root's direct child elements into a
 * VersionInfo. fetchVersionInfo connects with three-second timeouts, parses the body with DOM, and
 * passes each known element name to its matching setter. Parser, configuration and I/O failures
 * return the object filled so far, with unread fields at their defaults. Number and DOM errors
 * abort the call, and null comes back only when the connection gives no stream.
 */
package com.solreto.android.update;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class UpdateChecker {
    public static VersionInfo fetchVersionInfo(String verUrl) {
        InputStream in = null;
        // Created before the try, so even an early failure returns an object whose fields stay at
        // 0, false or null.
        VersionInfo versionInfo = new VersionInfo(Objects.requireNonNull(new UpdateChecker()));
        try {

            URL url = new URL(verUrl);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Both limits are 3000 ms; a timeout is an IOException and leads to the default-filled
            // result.
            connection.setConnectTimeout(3 * 1000);
            connection.setReadTimeout(3 * 1000);
            // The t1 to t4 timings only go to standard output.
            long t1 = System.currentTimeMillis();
            System.out.println("connect前：===" + t1);
            connection.connect();
            long t2 = System.currentTimeMillis();
            System.out.println("connect后：===" + t2);
            System.out.println("连接时间：===" + (t2 - t1));
            // The code is read but not checked; a status of 400 or above makes getInputStream
            // throw an IOException, caught below.
            connection.getResponseCode();
            long t3 = System.currentTimeMillis();
            System.out.println("读取前：===" + t3);
            in = connection.getInputStream();
            long t4 = System.currentTimeMillis();
            System.out.println("读取后：===" + t4);
            System.out.println("读取时间：===" + (t4 - t3));

            if (in == null) {
                return null;
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With external entities off, the parser does not load entities the downloaded
            // document refers to; if the parser lacks these features, parsing goes on anyway.
            try {
                // Do not resolve external entities from the downloaded document
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // Parser does not support these features
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(in);

            Element root = document.getDocumentElement();

            // Only direct children of the root are read, so nested elements are skipped.
            NodeList childNodes = root.getChildNodes();

            for (int i = 0; i < childNodes.getLength(); i++) {

                Node item = childNodes.item(i);

                // Text, whitespace and comment nodes fall through here.
                if (item.getNodeType() == Node.ELEMENT_NODE) {

                    Element node = (Element) item;

                    if ("version".equals(node.getNodeName())) {
                        // This is a separate if from the chain below, so "version" still reaches
                        // the other tests, which it cannot match. Text such as "1.2" becomes 1.2,
                        // and an empty element has no first child, so it fails with an uncaught
                        // NullPointerException.
                        versionInfo.setVersion(Double.parseDouble(node.getFirstChild().getNodeValue()));
                    }
                    if ("versionCode".equals(node.getNodeName())) {
                        versionInfo.setVersionCode(Integer.parseInt(node.getFirstChild().getNodeValue()));
                    } else if ("versionName".equals(node.getNodeName())) {
                        versionInfo.setVersionName(node.getFirstChild().getNodeValue());
                    } else if ("isforce".equals(node.getNodeName())) {
                        // "true" in any letter case gives true; every other value gives false
                        // without throwing.
                        versionInfo.setForce(Boolean.parseBoolean(node.getFirstChild().getNodeValue()));
                    } else if ("name".equals(node.getNodeName())) {
                        versionInfo.setName(node.getFirstChild().getNodeValue());
                    } else if ("description".equals(node.getNodeName())) {
                        versionInfo.setDescription(node.getFirstChild().getNodeValue());
                    } else if ("url".equals(node.getNodeName())) {
                        versionInfo.setUrl(node.getFirstChild().getNodeValue());
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A bad number aborts the whole call, and the new exception carries no message.
            throw new NumberFormatException();
        } catch (DOMException e) {
            // Any DOM error is rethrown with code 0 and a fixed message.
            throw new DOMException((short) 0, "文档格式错误");
        } catch (ParserConfigurationException e) {
            // fall through and return what has been read so far
        } catch (SAXException e) {
            // fall through and return what has been read so far
        } catch (IOException e) {
            // A malformed URL, timeout or error status lands here, and the partly filled object is
            // returned.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the null return and the rethrows.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("YGZ_PHONE", "更新信息获取:" + versionInfo.toString());
        return versionInfo;
    }
}
