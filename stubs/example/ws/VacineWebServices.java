/*
 * Stand-in (stubs/) for the SOAP web service MRVacination/VacineWebServices (namespace
 * http://ws.example/), which can't be had here. It answers SOAP 1.1 POSTs for every operation that
 * WebserviceCall calls, each reply computed from its data (seed.txt beside it, kept in memory) and
 * the request, as the XML string that WebserviceCall's parsers read. getOTP's SMS goes to standard
 * output.
 * Alone, after a build: java -cp target/classes example.ws.VacineWebServices [port]
 */
package example.ws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class VacineWebServices implements HttpHandler {
    public static final String PATH = "/MRVacination/VacineWebServices";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NAMESPACE = "http://ws.example/";
    static final String[] SCHOOL_FIELDS = {"SchoolName", "DistName", "MandalName", "VillageName", "MinClass", "MaxClass"};

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        VacineWebServices service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web-service stand-in at " + service.url());
    }

    /** Starts a stand-in with fresh seed data on 127.0.0.1; port 0 takes a free one. */
    public static VacineWebServices start(int port) throws IOException {
        return new VacineWebServices(port);
    }

    private VacineWebServices(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP that the last SMS to this sub-center carried, while it waits to be used. */
    public synchronized String sentOtp(String subCenter) {
        return otps.get(subCenter);
    }

    private void load() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                VacineWebServices.class.getResourceAsStream("seed.txt"), StandardCharsets.UTF_8));
        String[] fields = null;
        List<Map<String, String>> rows = null;
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            if (line.startsWith("[")) {
                int end = line.indexOf(']');
                rows = table(line.substring(1, end));
                fields = line.substring(end + 1).trim().split("\\|");
            } else {
                String[] values = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < fields.length; i++) {
                    row.put(fields[i], i < values.length ? values[i] : "");
                }
                rows.add(row);
            }
        }
        reader.close();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("Only POST is served");
            }
            Document request = parse(new InputSource(exchange.getRequestBody()));
            Element operation = firstChild(request.getElementsByTagNameNS(ENV, "Body").item(0));
            String name = operation.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action == null || !action.replace("\"", "").equals(NAMESPACE + name)) {
                throw new IllegalArgumentException("SOAPAction does not name " + name);
            }
            Map<String, String> params = new HashMap<>();
            for (Node child = operation.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    params.put(child.getLocalName(), child.getTextContent());
                }
            }
            body = "<ns2:" + name + "Response xmlns:ns2=\"" + NAMESPACE + "\"><return>"
                    + escape(reply(name, params)) + "</return></ns2:" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The reply of one operation; an app older than the current version is told to update. */
    synchronized String reply(String operation, Map<String, String> p) {
        if (older(p.get("deviceVersion"), table("version").get(0).get("current"))) {
            // RegisterAnm's parser reads no Result element
            return tag(operation.equals("RegisterAnm") ? "Error" : "Result", "Please Update Your Device Version");
        }
        switch (operation) {
            case "checkUserAuthentication":
                return checkUserAuthentication(p.get("userName"), p.get("password"));
            case "getOTP":
                return getOTP(p.get("subCenter"), p.get("mobileNo"));
            case "RegisterAnm":
                return registerAnm(p.get("subCenter"), p.get("mobileNo"), p.get("otp"), p.get("password"));
            case "getSchoolInformation":
                return school(p.get("udiseCode"), "Sorry No Records Available");
            case "getSchoolInfo":
                return school(p.get("schoolCode"), "No Records Available");
            case "getStudentInformation":
                return found(rows("student", "udise", p.get("udiseCode")), "StudentData", "list",
                        "SudentName", "SudentAadhaarNo", "StudentClass", "ChildId", "Status");
            case "getstudentdetailswithaadharno":
                return studentByAadhaar(p.get("aadhaarNo"));
            case "getAanganwadiSearch":
                return found(rows("awcchild", "awcCode", p.get("awcCode")), "StudentData", "List",
                        "AWCName", "ChildId", "ChildName", "Gender", "MotherName", "Status");
            case "getPeopleHubStudentInformation":
                return people(p.get("districtId"), p.get("mandalId"), p.get("villageId"));
            case "insertChildDetails":
                return vaccinate(p.get("childData"), false);
            case "insertOssDetails":
                return vaccinate(p.get("childData"), true);
            case "insertNewChildVaccination":
                return newChild(p.get("childData"));
            case "subCenterSchoolTag":
                return tagSchool(p.get("subCenter"), p.get("schoolCode"));
            default:
                throw new IllegalArgumentException("Unknown operation " + operation);
        }
    }

    /** Schools sign in with their UDISE code, sub-centers with their name; both with a password. */
    private String checkUserAuthentication(String userName, String password) {
        Map<String, String> school = row("school", "udise", userName);
        if (school != null) {
            return school.get("password").equals(password)
                    ? tag("SchoolResult", "Successfully loged In With School Code")
                    : tag("Result", "Invalid Sub Center / Password");
        }
        Map<String, String> user = row("user", "userName", userName);
        if (user != null && !user.get("password").isEmpty() && user.get("password").equals(password)) {
            return tag("SUCCESSRESULT", "Successfully Logged In") + tag("DistCode", user.get("DistCode"))
                    + tag("DistName", user.get("DistName"));
        }
        if (userName != null && userName.matches("\\d{11}")) {
            return tag("SchoolResult", "In Valid SchoolCode");
        }
        return tag("Result", "Invalid Sub Center / Password");
    }

    /** Sends a fresh OTP by SMS to the mobile number of a sub-center that has no staff member yet. */
    private String getOTP(String subCenter, String mobile) {
        Map<String, String> user = row("user", "userName", subCenter);
        if (user == null) {
            return tag("Result", "Invalid Sub Center");
        }
        if (!user.get("password").isEmpty()) {
            return tag("Error", "Sub Center Already Registered");
        }
        if (!user.get("mobile").equals(mobile)) {
            return tag("Error", "Mobile Number Not Registered With This Sub Center");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(subCenter, otp);
        System.out.println("SMS to " + mobile + ": your MR Campaign OTP is " + otp);
        return tag("OTP", "OTP Sent To Your Mobile Number");
    }

    private String registerAnm(String subCenter, String mobile, String otp, String password) {
        Map<String, String> user = row("user", "userName", subCenter);
        if (user == null) {
            return tag("Error", "Invalid Sub Center");
        }
        String sent = otps.get(subCenter);
        if (sent == null || !sent.equals(otp) || !user.get("mobile").equals(mobile)) {
            return tag("Error", "Invalid OTP");
        }
        if (password == null || password.isEmpty()) {
            return tag("Error", "Enter Password");
        }
        otps.remove(subCenter);
        user.put("password", password);
        return tag("SUCCESS", "Registered Successfully");
    }

    private String school(String udise, String notFound) {
        Map<String, String> school = row("school", "udise", udise);
        if (school == null) {
            return tag("Result", notFound);
        }
        return list("SchoolData", "list", Collections.singletonList(school), SCHOOL_FIELDS);
    }

    private String studentByAadhaar(String aadhaar) {
        Map<String, String> student = row("student", "SudentAadhaarNo", aadhaar);
        if (student == null) {
            return tag("Result", "Sorry No Records Available");
        }
        Map<String, String> joined = new HashMap<>(student);
        joined.putAll(row("school", "udise", student.get("udise")));
        return list("StudentData", "list", Collections.singletonList(joined), "ChildId", "StudentName=SudentName",
                "StudyingClass=StudentClass", "Status", "SchoolName", "SchoolMandal=MandalName",
                "SchoolVillage=VillageName", "SchoolDistrict=DistName");
    }

    /** A village's people; its id must lie in the mandal, the mandal's in the district. */
    private String people(String district, String mandal, String village) {
        if (district == null || mandal == null || village == null || village.isEmpty()
                || !village.startsWith(mandal) || !mandal.startsWith(district)) {
            return tag("Fail", "Invalid Village");
        }
        return found(rows("person", "villageId", village), "OOSStudentData", "list",
                "UNIQUEID", "STUDENTNAME", "AADHAAR", "STATUS", "WARDNO", "STREET", "HOF", "RELATION");
    }

    /**
     * Marks every child of the VACCINEDATA document vaccinated: out-of-school people by UNIQUEID,
     * else anganwadi children (TYPE AWC) or students by ChildId. One unknown id changes nothing.
     */
    private String vaccinate(String childData, boolean oss) {
        List<Map<String, String>> entries = entries(childData);
        if (entries == null) {
            return tag("Error", "Invalid Child Data");
        }
        List<Map<String, String>> children = new ArrayList<>();
        for (Map<String, String> entry : entries) {
            String id = entry.get("CHILDID");
            Map<String, String> child = oss ? row("person", "UNIQUEID", id)
                    : "AWC".equals(entry.get("TYPE")) ? row("awcchild", "ChildId", id) : row("student", "ChildId", id);
            if (child == null) {
                return tag("Fail", "Invalid Child Id " + id);
            }
            children.add(child);
        }
        if (children.isEmpty()) {
            return tag("Fail", "No Children Selected");
        }
        for (Map<String, String> child : children) {
            child.put(oss ? "STATUS" : "Status", "YES");
        }
        return tag("SUCCESS", "Successfully Updated");
    }

    /** Stores a child from no list; a child Aadhaar number other than 0 may be known only once. */
    private String newChild(String childData) {
        List<Map<String, String>> entries = entries(childData);
        if (entries == null || entries.size() != 1 || entries.get(0).getOrDefault("CHILDNAME", "").isEmpty()
                || !entries.get(0).getOrDefault("AGE", "").matches("\\d+")) {
            return tag("Error", "Invalid Child Data");
        }
        Map<String, String> child = entries.get(0);
        String aadhaar = child.get("CHILDAADHAR");
        if (!"0".equals(aadhaar) && (row("newchild", "CHILDAADHAR", aadhaar) != null
                || row("student", "SudentAadhaarNo", aadhaar) != null)) {
            return tag("Fail", "Child Aadhaar Already Registered");
        }
        child.put("ChildId", "NC" + (table("newchild").size() + 1));
        table("newchild").add(child);
        return tag("SUCCESS", "Child Registered Successfully, Child Id " + child.get("ChildId"));
    }

    private String tagSchool(String subCenter, String schoolCode) {
        if (row("user", "userName", subCenter) == null) {
            return tag("Result", "Invalid Sub Center / Password");
        }
        if (row("school", "udise", schoolCode) == null) {
            return tag("Result", "Invalid School Code");
        }
        Map<String, String> tagged = row("tag", "schoolCode", schoolCode);
        if (tagged != null) {
            return tag("Error", "School Already Tagged To " + tagged.get("subCenter"));
        }
        tagged = new HashMap<>();
        tagged.put("subCenter", subCenter);
        tagged.put("schoolCode", schoolCode);
        table("tag").add(tagged);
        return tag("SUCCESS", "School Tagged Successfully");
    }

    /** The LIST elements of a child-data document as name-to-text maps; null when it isn't XML. */
    private static List<Map<String, String>> entries(String xml) {
        try {
            NodeList lists = parse(new InputSource(new StringReader(xml))).getElementsByTagName("LIST");
            List<Map<String, String>> entries = new ArrayList<>();
            for (int i = 0; i < lists.getLength(); i++) {
                Map<String, String> entry = new HashMap<>();
                for (Node child = lists.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element) {
                        entry.put(child.getNodeName(), child.getTextContent());
                    }
                }
                entries.add(entry);
            }
            return entries;
        } catch (Exception e) {
            return null;
        }
    }

    private static Document parse(InputSource source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(source);
    }

    private static Element firstChild(Node node) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        throw new IllegalArgumentException("Empty SOAP body");
    }

    /** "Not found" reply for no rows, else the rows in wrapper/item elements. */
    private static String found(List<Map<String, String>> rows, String wrapper, String item, String... fields) {
        return rows.isEmpty() ? tag("Result", "No Records Available") : list(wrapper, item, rows, fields);
    }

    /** Each field is a row's field, or "Tag=field" where the reply names it otherwise. */
    private static String list(String wrapper, String item, List<Map<String, String>> rows, String... fields) {
        StringBuilder xml = new StringBuilder("<" + wrapper + ">");
        for (Map<String, String> row : rows) {
            xml.append('<').append(item).append('>');
            for (String field : fields) {
                String[] names = field.split("=");
                xml.append(tag(names[0], row.get(names[names.length - 1])));
            }
            xml.append("</").append(item).append('>');
        }
        return xml.append("</").append(wrapper).append('>').toString();
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Whether a dotted version is below the current one; no version counts as older. */
    static boolean older(String device, String current) {
        if (device == null) {
            return true;
        }
        String[] a = device.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    private List<Map<String, String>> rows(String table, String field, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (row.get(field) != null && row.get(field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private Map<String, String> row(String table, String field, String value) {
        List<Map<String, String>> found = rows(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
