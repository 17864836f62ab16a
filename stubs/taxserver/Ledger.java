// Stand-in for the invoice server (tax authority socket service), which can't be had: the state it keeps
// (taxpayer, operators, kinds, items, quotas, number segments, invoices, counterparties, goods, messages,
// over-limit records) and one handler per business id the app sends, each reply computed from that state.
// Seed: seed.txt beside this file. Reply layouts follow the app's TaxInvoiceClient / RequestBuilder parsing.
package taxserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Ledger {

	static final class Op { String code, name, pwd, flag, admin, phone = "", address = "", remark = ""; }
	static final class Kind { String code, name, billing, damage, hczs, hcsj, dzxk; }
	static final class Item { String zmbm, zmmc, pmbm, fpzl, pmmc, hydm, hymc; }
	/** 72201 record: one per (owner, kind, sub-item); used amounts are summed from the invoices. */
	static final class Quota { int id; String owner, fpzl, zmbm, date; BigDecimal limit, cache; }
	static final class Segment { int id; String fpzl, fpdm, owner; long from, to, last; }
	static final class Invoice { String[] head; List<String[]> items = new ArrayList<>(); String owner, zmbm, raw, voidDate = "", voider = ""; }
	static final class Unit { int id; String name, pinyin, type, flag, no, remark; }
	static final class Over { int id; String fpzl, zmbm, owner, date, start, end; BigDecimal amount, balance; }

	// taxpayer: djxh nsrbm nsrsbh name swjgdm swjgmc phone hydm hymc bank account gsdjh address sdh vpdn
	String djxh, nsrbm, nsrsbh, name, swjgdm, swjgmc, phone, hydm, hymc, bank, account, gsdjh, address, sdh, vpdn;
	/** Real-name activation time through the telecom service (TelecomServer); empty: not activated. */
	String activated = "";
	final Map<String, Op> ops = new LinkedHashMap<>();
	final List<Kind> kinds = new ArrayList<>();
	final List<Item> items = new ArrayList<>();
	final List<Quota> quotas = new ArrayList<>();
	final List<Segment> segments = new ArrayList<>();
	final Map<String, Invoice> invoices = new LinkedHashMap<>();          // key fpdm/fphm
	final Map<String, List<String[]>> lists = new LinkedHashMap<>();      // list details (清单) by fpdm/fphm
	final Map<String, Boolean> listClosed = new LinkedHashMap<>();
	final List<Unit> units = new ArrayList<>();
	final List<String[]> goods = new ArrayList<>();                       // id spmc ggxh pyzj dw dj zk yxbz
	final List<String[]> messages = new ArrayList<>();                    // id title info source type link time
	final List<Over> overs = new ArrayList<>();
	int nextId = 100, goodsCursor;
	String pendingRebind;

	/** Reads "table: v | v | ..." lines; '#' starts a comment line. */
	static Ledger load(Reader in) throws IOException {
		Ledger l = new Ledger();
		BufferedReader r = new BufferedReader(in);
		for (String line; (line = r.readLine()) != null; ) {
			line = line.trim();
			int c = line.indexOf(':');
			if (line.isEmpty() || line.startsWith("#") || c < 0) continue;
			String t = line.substring(0, c).trim();
			String[] v = line.substring(c + 1).split("\\|", -1);
			for (int i = 0; i < v.length; i++) v[i] = v[i].trim();
			switch (t) {
			case "taxpayer":
				l.djxh = v[0]; l.nsrbm = v[1]; l.nsrsbh = v[2]; l.name = v[3]; l.swjgdm = v[4]; l.swjgmc = v[5]; l.phone = v[6];
				l.hydm = v[7]; l.hymc = v[8]; l.bank = v[9]; l.account = v[10]; l.gsdjh = v[11]; l.address = v[12]; l.sdh = v[13]; l.vpdn = v[14];
				break;
			case "operator": { Op o = new Op(); o.code = v[0]; o.name = v[1]; o.pwd = v[2]; o.flag = v[3]; o.admin = v[4]; l.ops.put(o.code, o); break; }
			case "kind": { Kind k = new Kind(); k.code = v[0]; k.name = v[1]; k.billing = v[2]; k.damage = v[3]; k.hczs = v[4]; k.hcsj = v[5]; k.dzxk = v[6]; l.kinds.add(k); break; }
			case "item": { Item i = new Item(); i.zmbm = v[0]; i.zmmc = v[1]; i.pmbm = v[2]; i.fpzl = v[3]; i.pmmc = v[4]; i.hydm = v[5]; i.hymc = v[6]; l.items.add(i); break; }
			case "quota": { Quota q = new Quota(); q.id = Integer.parseInt(v[0]); q.owner = v[1]; q.fpzl = v[2]; q.zmbm = v[3]; q.limit = new BigDecimal(v[4]); q.cache = new BigDecimal(v[5]); q.date = v[6]; l.quotas.add(q); break; }
			case "segment": { Segment s = new Segment(); s.id = Integer.parseInt(v[0]); s.fpzl = v[1]; s.fpdm = v[2]; s.owner = v[3]; s.from = Long.parseLong(v[4]); s.to = Long.parseLong(v[5]); s.last = v[6].isEmpty() ? 0 : Long.parseLong(v[6]); l.segments.add(s); break; }
			case "unit": { Unit u = new Unit(); u.id = Integer.parseInt(v[0]); u.name = v[1]; u.pinyin = v[2]; u.type = v[3]; u.flag = v[4]; u.no = v[5]; u.remark = ""; l.units.add(u); break; }
			case "goods": l.goods.add(v); break;
			case "message": l.messages.add(v); break;
			case "overlimit": { Over o = new Over(); o.id = Integer.parseInt(v[0]); o.fpzl = v[1]; o.zmbm = v[2]; o.amount = new BigDecimal(v[3]); o.balance = new BigDecimal(v[4]); o.owner = v[5]; o.date = v[6]; o.start = v[7]; o.end = v[8]; l.overs.add(o); break; }
			case "invoice": {   // the header and item the app's 11633 would have stored (InvoiceIssueThread's fields)
				Invoice inv = new Invoice(); Op o = l.ops.get(v[3]); String[] h = new String[36]; java.util.Arrays.fill(h, "");
				h[0] = v[0]; h[1] = v[1]; h[2] = v[2]; h[3] = l.swjgdm; h[4] = l.swjgmc; h[5] = l.djxh; h[6] = v[5]; h[7] = v[7]; h[11] = l.name; h[12] = "纳税人识别号";
				h[13] = l.nsrsbh; h[14] = l.phone; h[16] = v[11]; h[17] = v[12]; h[22] = o.name; h[23] = h[24] = v[6].isEmpty() ? today("yyyyMMddHHmmss") : v[6];
				h[26] = o.code; h[27] = o.name; h[31] = "[" + l.hydm + "]" + l.hymc;
				inv.head = h; inv.owner = o.code; inv.zmbm = v[4]; inv.raw = "";
				inv.items.add(new String[] {"", v[0], v[1], v[8], v[9], v[10], "", v[11], "", "1", "", v[4], "", "", "", "", "", "", ""});
				l.invoices.put(v[0] + "/" + v[1], inv); break;
			}
			case "list": {
				List<String[]> ls = l.lists.computeIfAbsent(v[0] + "/" + v[1], k -> new ArrayList<>());
				ls.add(new String[] { String.valueOf(ls.size() + 1), v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8] });
				l.listClosed.put(v[0] + "/" + v[1], true); break;
			}
			default: throw new IOException("unknown seed table: " + t);
			}
		}
		return l;
	}

	// ---- reply helpers: sections end in CRLF; every row ends in a non-empty sentinel column ----

	static String reply(String... sections) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < sections.length; i++) b.append(i == 0 ? "as_return:" : "as_data" + i + ":").append(sections[i]).append("\r\n");
		return b.toString();
	}
	/** Errors carry an empty section 1 too: 65501/73301/74401/14401 parse it before the status. */
	static String err(String msg) { return reply("err|@|" + msg, ""); }
	static String ok(String text) { return reply("ok|@|" + text); }
	static String row(Object... cols) {
		StringBuilder b = new StringBuilder();
		for (Object c : cols) b.append(c == null ? "" : c).append("|@|");
		return b.append('0').toString();
	}
	static String rows(List<String> r) { return String.join("|&|", r); }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
	static String today(String fmt) { return new SimpleDateFormat(fmt).format(new Date()); }
	static String amt(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
	static BigDecimal dec(String s) {
		try { return new BigDecimal(s.trim()); } catch (Exception e) { return null; }
	}
	static long num(String s) {
		try { return Long.parseLong(s.trim()); } catch (Exception e) { return -1; }
	}
	static String no8(long n) { return String.format("%08d", n); }

	boolean isTaxpayer(String s) { return s.equals(djxh) || s.equals(nsrbm) || s.equals(nsrsbh); }
	/** An operator by code; the taxpayer's codes name its administrator. */
	Op op(String code) {
		if (isTaxpayer(code)) for (Op o : ops.values()) if ("1".equals(o.admin)) return o;
		return ops.get(code);
	}
	/** Taxpayer-level requests accept the taxpayer's codes or one of its operators. */
	boolean known(String s) { return isTaxpayer(s) || ops.containsKey(s); }

	String zmmc(String zmbm) { for (Item i : items) if (i.zmbm.equals(zmbm)) return i.zmmc; return ""; }
	Kind kind(String code) { for (Kind k : kinds) if (k.code.equals(code)) return k; return null; }

	static BigDecimal total(Invoice inv) { BigDecimal t = dec(inv.head[16]); return t == null ? BigDecimal.ZERO : t; }
	static boolean counts(Invoice inv) { return !"2".equals(inv.head[6]) && !"3".equals(inv.head[6]); }

	/** sign 0: net total, 1: positive totals only, -1: red totals (as a positive sum). */
	BigDecimal issued(Quota q, int sign) {
		BigDecimal s = BigDecimal.ZERO;
		for (Invoice inv : invoices.values())
			if (counts(inv) && q.owner.equals(inv.owner) && q.fpzl.equals(inv.head[2]) && q.zmbm.equals(inv.zmbm)) {
				BigDecimal t = total(inv);
				if (sign == 0 || t.signum() == sign) s = s.add(sign < 0 ? t.negate() : t);
			}
		return s;
	}
	BigDecimal free(Quota q) { return q.limit.subtract(issued(q, 0)); }

	Quota quota(String owner, String fpzl, String zmbm, boolean create) {
		for (Quota q : quotas) if (q.owner.equals(owner) && q.fpzl.equals(fpzl) && q.zmbm.equals(zmbm)) return q;
		if (!create) return null;
		Quota q = new Quota();
		q.id = nextId++; q.owner = owner; q.fpzl = fpzl; q.zmbm = zmbm; q.limit = BigDecimal.ZERO; q.cache = BigDecimal.ZERO; q.date = today("yyyyMMdd");
		quotas.add(q);
		return q;
	}
	String quotaRow(Quota q, boolean withLimit) {
		Op o = ops.get(q.owner);
		String n = o == null ? "" : o.name;
		return withLimit ? row(q.id, q.owner, q.zmbm, zmmc(q.zmbm), q.date, q.fpzl, n, amt(q.limit), amt(free(q)), amt(issued(q, 0)), amt(q.cache))
				: row(q.id, q.owner, q.zmbm, zmmc(q.zmbm), q.date, q.fpzl, n, amt(free(q)), amt(issued(q, 0)), amt(q.cache));
	}
	String segRow(Segment s) {
		return row(s.id, s.fpzl, s.fpdm, djxh, "lg" + s.id, s.owner, no8(s.from), no8(s.to), s.last == 0 ? "" : no8(s.last), "0");
	}
	String overRow(Over o) {
		return row(o.id, o.fpzl, o.zmbm, o.date, amt(o.amount), o.fpzl, amt(o.balance), o.end, o.start, o.owner);
	}

	/** Joins pieces split off by 65501 again when one owner holds adjacent, unused ranges. */
	void mergeSegments() {
		scan:
		for (;;) {
			for (Segment a : segments) for (Segment b : segments)
				if (a != b && a.owner.equals(b.owner) && a.fpdm.equals(b.fpdm) && a.to + 1 == b.from && b.last == 0) {
					a.to = b.to; segments.remove(b); continue scan;
				}
			return;
		}
	}

	// ---- business ids ----

	String handle(Map<String, String> f) {
		String id = f.getOrDefault("bussid", "");
		switch (id) {
		case "94005": return deviceCheck(f);
		case "55103": return login(f);
		case "61751": return permissions(f);
		case "87037": return industries(f);
		case "57149": return invoiceKinds(f);
		case "41161": return operatorSegments(f);
		case "51413": return cachePermissions(f);
		case "77777": return message(f);
		case "11632": return uploadList(f);
		case "11633": case "11634": return issue(f);
		case "11630": return listDetails(f);
		case "90239": return invoiceDetail(f);
		case "21227": return invoiceQuery(f);
		case "76129": return voidInvoice(f);
		case "72109": return blankVoid(f);
		case "43301": return taxpayerSegments(f);
		case "65501": return moveSegment(f);
		case "18425": return operators(f);
		case "94501": case "54844": return saveOperator(f, id.equals("94501"));
		case "48157": return operatorFlag(f);
		case "37013": return changePassword(f);
		case "25501": return units(f);
		case "54401": case "92201": return saveUnit(f, id.equals("54401"));
		case "27701": return unitFlag(f);
		case "11631": return goods(f);
		case "72201": return quotas(f);
		case "73301": return movePermission(f);
		case "74401": return moveMonthLimit(f);
		case "41101": return overLimits(f);
		case "14401": return moveOverLimit(f);
		case "60889": return applyOverLimit(f);
		case "-88": return calcOverLimit(f);
		default: return err("不支持的业务：" + id);
		}
	}

	String deviceCheck(Map<String, String> f) {
		Op o = op(f.get("as_kpybm"));
		String phone = f.get("as_vpdn");
		if (o == null) return err("开票员不存在");
		if (!"1".equals(o.flag)) return err("该开票员已停用");
		String key = o.code + "/" + phone;
		if (vpdn.isEmpty() || vpdn.equals(phone) || key.equals(pendingRebind)) {
			vpdn = phone; pendingRebind = null;
			return reply("ok|@|1|@|验证通过");
		}
		pendingRebind = key;   // the app resends the same request once the user agrees
		return reply(row("ok", "2", phone, "本纳税人已绑定手机" + vpdn + "，是否改绑为" + phone + "？"));
	}

	String login(Map<String, String> f) {
		Op o = op(f.get("as_userid"));
		if (o == null || !o.pwd.equals(f.get("as_pwd"))) return err("用户名或密码错误");
		if (!"1".equals(o.flag)) return err("该开票员已停用");
		return reply(row("ok", o.code, djxh, name, swjgdm, swjgmc, nsrsbh, phone, o.name, nsrbm, now(), o.admin, "0",
				hydm, hymc, bank, account, gsdjh, address, sdh));
	}

	String permissions(Map<String, String> f) {
		Op o = op(f.get("as_userid"));
		List<String> r = new ArrayList<>();
		if (o != null) for (Quota q : quotas) if (q.owner.equals(o.code))
			r.add(row(q.fpzl, q.zmbm, amt("1".equals(sdh) ? free(q) : issued(q, 0)), amt(q.limit), amt(q.cache), q.id));
		return r.isEmpty() ? err("当前开票员未被分配有效的开票权限！") : reply("ok|@|" + rows(r));
	}

	String industries(Map<String, String> f) {
		if (!known(f.get("as_userid"))) return err("纳税人不存在");
		List<String> r = new ArrayList<>();
		for (Item i : items) r.add(row(i.zmbm, i.zmmc, i.pmbm, i.fpzl, djxh, i.pmmc, i.hydm, i.hymc));
		return r.isEmpty() ? err("无品目信息") : reply("ok|@|" + rows(r));
	}

	String invoiceKinds(Map<String, String> f) {
		if (!known(f.get("as_userid")) || kinds.isEmpty()) return err("无发票种类信息");
		List<String> r0 = new ArrayList<>(), r1 = new ArrayList<>();
		for (Kind k : kinds) { r0.add(row(k.code, k.billing, k.damage)); r1.add(row(k.name, k.code)); }
		return reply("ok|@|" + rows(r0), rows(r1));
	}

	String operatorSegments(Map<String, String> f) {
		Op o = op(f.get("as_userid"));
		String kind = f.getOrDefault("as_fpzldm", "%"), code = f.getOrDefault("as_fpdm", "%");
		List<String> r = new ArrayList<>();
		if (o != null && "0".equals(f.get("as_bjbz"))) for (Segment s : segments)
			if (s.owner.equals(o.code) && (kind.equals("%") || kind.equals(s.fpzl)) && (code.equals("%") || code.equals(s.fpdm))) r.add(segRow(s));
		return r.isEmpty() ? err("发票领购信息未找到！") : reply("ok|@|" + r.size(), String.valueOf(r.size()), rows(r));
	}

	String cachePermissions(Map<String, String> f) {
		Op o = op(f.get("as_userid"));
		List<String> r0 = new ArrayList<>(), r1 = new ArrayList<>();
		for (Kind k : kinds) r0.add(row(k.name, k.code, k.hczs, k.hcsj, "0", k.dzxk));
		if (o != null) for (Quota q : quotas) if (q.owner.equals(o.code)) {
			Kind k = kind(q.fpzl);
			r1.add(row(o.code, q.fpzl, k == null ? "0" : k.hczs, k == null ? "0" : k.hcsj, amt(q.limit), amt(free(q)), amt(q.cache),
					q.zmbm, today("yyyyMM"), amt(issued(q, 1)), amt(issued(q, -1))));
		}
		return r1.isEmpty() ? err("当前开票员无缓存权限") : reply("ok|@|" + rows(r0), rows(r1));
	}

	String message(Map<String, String> f) {
		if (op(f.get("as_userid")) == null) return err("开票员不存在");
		String[] m = null;
		for (String[] v : messages) if (m == null || num(v[0]) > num(m[0])) m = v;
		if (m == null) return reply("ok");   // the client reads a bare "ok" as "no more messages"
		return reply(row("ok", m[0], m[1], m[2], m[3], m[4], m[5], m[0], "0", "0", "0", "0", "1", m[6], m[6]));
	}

	String uploadList(Map<String, String> f) {
		String key = f.get("as_fpdm") + "/" + f.get("as_fphm");
		List<String[]> list = lists.get(key);
		if (list == null || listClosed.getOrDefault(key, false)) { list = new ArrayList<>(); lists.put(key, list); }
		for (String rec : f.getOrDefault("as_spmx", "").split("\\|&\\|")) {
			if (rec.trim().isEmpty()) continue;
			String[] v = java.util.Arrays.copyOf(rec.split("\\|@\\|", -1), 8);
			// stored: xh fpdm fphm name spec unit quantity price amount discountRate
			list.add(new String[] { String.valueOf(list.size() + 1), f.get("as_fpdm"), f.get("as_fphm"), v[1], v[2], v[3], v[4], v[5], v[6], v[7] });
		}
		listClosed.put(key, "1".equals(f.get("as_end")));
		return ok("清单上传成功，共" + list.size() + "行");
	}

	String listDetails(Map<String, String> f) {
		List<String[]> list = lists.get(f.get("as_fpdm") + "/" + f.get("as_fphm"));
		if (list == null || !known(f.getOrDefault("as_nsrbm", ""))) return err("无清单数据");
		int start = 0;
		if (!"1".equals(f.get("as_xh"))) for (int i = 0; i < list.size(); i++) if (list.get(i)[0].equals(f.get("as_xh"))) start = i + 1;
		if (start >= list.size()) return err("无清单数据");
		List<String> r = new ArrayList<>();
		for (int i = start; i < Math.min(start + 10, list.size()); i++) r.add(row((Object[]) list.get(i)));
		return reply("ok|@|" + (list.size() - start), rows(r));
	}

	String issue(Map<String, String> f) {
		Op o = op(f.getOrDefault("as_userid", ""));
		if (o == null) return err("开票员不存在");
		String raw = f.getOrDefault("as_fpxx", "");
		String[] v = raw.split("\\|@\\|", -1);
		if (v.length < 37) return err("发票信息不完整");
		String[] head = java.util.Arrays.copyOf(v, 36);
		head[35] = v[v.length - 2];            // TotalAmount is the last value (36- or 46-value layout)
		String fpdm = head[0], key = fpdm + "/" + head[1];
		long no = num(head[1]);
		Invoice old = invoices.get(key);
		// sent again (the offline upload rebuilds it): the same operator and amount is the invoice already held
		if (old != null) return raw.equals(old.raw) || old.owner.equals(o.code) && old.head[16].equals(head[16]) ? ok("开票成功") : err("发票号码" + head[1] + "已使用");
		Segment seg = null;
		for (Segment s : segments) if (s.owner.equals(o.code) && s.fpdm.equals(fpdm) && s.from <= no && no <= s.to) seg = s;
		if (seg == null) return err("发票号码不在本开票员的号段内");
		if (no <= seg.last) return err("发票号码" + head[1] + "已使用");
		if (dec(head[16]) == null) return err("开票金额不正确");
		Invoice inv = new Invoice();
		inv.head = head; inv.owner = o.code; inv.raw = raw;
		for (String it : f.getOrDefault("as_fpmx", "").split("\\|&\\|")) if (!it.trim().isEmpty()) inv.items.add(java.util.Arrays.copyOf(it.trim().split("\\|@\\|", -1), 19));
		// the quota drawn on: the operator's row of this kind whose sub-item appears in an item, else the first
		for (Quota q : quotas) if (q.owner.equals(o.code) && q.fpzl.equals(head[2])) {
			if (inv.zmbm == null) inv.zmbm = q.zmbm;
			for (String[] it : inv.items) if (java.util.Arrays.asList(it).contains(q.zmbm)) inv.zmbm = q.zmbm;
		}
		if (inv.zmbm == null) return err("当前开票员没有该票种的开票权限");
		Invoice orig = invoices.get(head[30] + "/" + head[29]);
		if (total(inv).signum() < 0 && orig != null) {
			if (!"1".equals(orig.head[6]) || total(orig).signum() <= 0) return err("原发票状态不正常，不能冲红");
			orig.head[6] = "4";                // red-flushed
		}
		invoices.put(key, inv);
		seg.last = no;
		return ok("开票成功");
	}

	String invoiceDetail(Map<String, String> f) {
		Invoice inv = invoices.get(f.get("as_fpdm") + "/" + f.get("as_fphm"));
		if (inv == null) return reply(row("ok", "-1", "未查询到该发票信息"));
		List<String> it = new ArrayList<>();
		for (String[] v : inv.items) {
			Object[] c = new Object[19];
			System.arraycopy(v, 0, c, 0, 12);
			System.arraycopy(v, 14, c, 12, 5);
			c[17] = v[12]; c[18] = v[13];
			it.add(row(c));
		}
		return reply(row("ok", "1", "查询成功"), row((Object[]) inv.head), rows(it));
	}

	String invoiceQuery(Map<String, String> f) {
		if (!known(f.getOrDefault("as_nsrbm", ""))) return err("纳税人不存在");
		String kind = f.get("as_fpzlbm"), from = f.get("as_kssj"), to = f.get("as_jssj"), zt = f.get("as_fpzt"), kpy = f.get("as_kpy"),
				fpdm = f.get("as_fpdm"), fphm = f.get("as_fphm"), payer = f.get("as_fkfmc");
		List<Invoice> hit = new ArrayList<>();
		for (Invoice inv : invoices.values()) {
			String[] h = inv.head;
			String t = h[24].length() >= 14 ? h[24] : "00000000000000";
			String day = t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8);
			if (!kind.isEmpty() && !kind.equals(h[2])) continue;
			if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) >= 0) continue;
			if (zt.equals("4") ? total(inv).signum() >= 0 : !zt.isEmpty() && !zt.equals(h[6])) continue;
			if (!kpy.isEmpty() && !kpy.equals(inv.owner) && !kpy.equals(h[27])) continue;
			if (!fpdm.isEmpty() && !fpdm.equals(h[0]) || !fphm.isEmpty() && !fphm.equals(h[1])) continue;
			if (!payer.isEmpty() && !h[7].contains(payer)) continue;
			hit.add(inv);
		}
		int b = (int) Math.max(0, num(f.get("as_begin"))), e = (int) Math.min(hit.size(), Math.max(b, num(f.get("as_end"))));
		if (b >= e) return err("没有查询到发票信息");
		BigDecimal sum = BigDecimal.ZERO;
		List<String> r = new ArrayList<>();
		for (Invoice inv : hit) if (counts(inv)) sum = sum.add(total(inv));
		for (Invoice inv : hit.subList(b, e)) {
			String[] h = inv.head;
			String t = h[24].length() >= 14 ? h[24] : "00000000000000";
			String time = t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14);
			r.add(row(h[2], h[0], h[1], h[7], time, amt(total(inv)), "0.00", amt(total(inv)), h[6], h[27], h[21]));
		}
		return reply("ok|@|" + hit.size() + "|@|" + amt(sum), rows(r));
	}

	String voidInvoice(Map<String, String> f) {
		Invoice inv = invoices.get(f.get("as_fpdm") + "/" + f.get("as_fphm"));
		if (inv == null || op(f.getOrDefault("as_userid", "")) == null) return err("未找到该发票");
		if (!"1".equals(inv.head[6]) || total(inv).signum() <= 0) return err("该发票状态不正常，不能作废");
		inv.head[6] = f.get("as_fpzt");
		inv.voidDate = f.get("as_zfrq"); inv.voider = f.get("as_kpr");
		return ok("作废成功");
	}

	String blankVoid(Map<String, String> f) {
		Op o = op(f.getOrDefault("as_userid", ""));
		String fpdm = f.get("as_fpdm");
		long a = num(f.get("as_fpqh")), z = num(f.get("as_fpzh"));
		Segment seg = null;
		if (o != null) for (Segment s : segments) if (s.owner.equals(o.code) && s.fpdm.equals(fpdm) && s.from <= a && z <= s.to && a <= z) seg = s;
		if (seg == null) return err("号码不在本开票员的号段内");
		if (a <= seg.last) return err("号码" + no8(a) + "已使用");
		String zfrq = f.getOrDefault("as_zfrq", "");
		String t = zfrq.replaceAll("[^0-9]", "");
		for (long n = a; n <= z; n++) {
			Invoice inv = new Invoice();
			String[] h = new String[36];
			java.util.Arrays.fill(h, "");
			h[0] = fpdm; h[1] = no8(n); h[2] = seg.fpzl; h[5] = djxh; h[6] = "3"; h[16] = "0.00"; h[23] = t; h[24] = t; h[26] = o.code; h[27] = o.name; h[35] = "0.00";
			inv.head = h; inv.owner = o.code; inv.zmbm = ""; inv.raw = ""; inv.voidDate = zfrq; inv.voider = f.get("as_kpr");
			invoices.put(fpdm + "/" + h[1], inv);
		}
		seg.last = z;
		return ok("空白作废成功");
	}

	String taxpayerSegments(Map<String, String> f) {
		List<String> r = new ArrayList<>();
		if (known(f.getOrDefault("as_nsrbm", ""))) for (Segment s : segments) r.add(segRow(s));
		return r.isEmpty() ? err("无号段信息") : reply("ok|@|" + r.size(), rows(r));
	}

	String moveSegment(Map<String, String> f) {
		Op to = op(f.get("as_ccode"));
		long a = num(f.get("as_fpqh")), z = num(f.get("as_fpzh"));
		Segment s = null;
		for (Segment x : segments) if (String.valueOf(x.id).equals(f.get("as_id")) && x.fpdm.equals(f.get("as_fpdm"))) s = x;
		if (s == null || to == null) return err("号段或开票员不存在");
		if (a > z || a < s.from || z > s.to || a <= s.last) return err("号码范围不正确（须在" + no8(Math.max(s.from, s.last + 1)) + "-" + no8(s.to) + "之间）");
		if (z < s.to) { Segment hi = new Segment(); hi.id = nextId++; hi.fpzl = s.fpzl; hi.fpdm = s.fpdm; hi.owner = s.owner; hi.from = z + 1; hi.to = s.to; segments.add(hi); }
		Segment mid = s;
		if (a > s.from) { mid = new Segment(); mid.id = nextId++; mid.fpzl = s.fpzl; mid.fpdm = s.fpdm; segments.add(mid); s.to = a - 1; }
		mid.owner = to.code; mid.from = a; mid.to = z; mid.last = 0;
		mergeSegments();
		List<String> r = new ArrayList<>();
		for (Segment x : segments) if (x.owner.equals(to.code)) r.add(segRow(x));
		return reply("ok|@|号段分配成功", rows(r));
	}

	String operators(Map<String, String> f) {
		if (!known(f.getOrDefault("as_ccode", ""))) return err("无开票员信息");
		List<Op> l = new ArrayList<>(ops.values());
		l.sort((x, y) -> x.code.matches("\\d+") && y.code.matches("\\d+") ? new BigInteger(x.code).compareTo(new BigInteger(y.code)) : x.code.compareTo(y.code));
		List<String> r = new ArrayList<>();
		for (Op o : l) r.add(row(djxh, o.code, o.name, o.pwd, o.flag));
		return reply("ok|@|" + r.size(), rows(r));
	}

	String saveOperator(Map<String, String> f, boolean add) {
		String code = f.getOrDefault("as_ccode", "");
		Op o = ops.get(code);
		if (add ? code.isEmpty() || o != null || op(code) != null || !isTaxpayer(f.getOrDefault("as_sxh", "")) : o == null)
			return err(add ? "开票员代码为空或已存在" : "开票员不存在");
		if (add) { o = new Op(); o.code = code; o.admin = "0"; ops.put(code, o); }
		o.pwd = f.get("as_pwd"); o.name = f.get("as_cname"); o.flag = f.get("as_cflag");
		o.phone = f.get("as_phone"); o.address = f.get("as_address"); o.remark = f.get("as_remark");
		return ok(add ? "添加成功" : "修改成功");
	}

	String operatorFlag(Map<String, String> f) {
		Op o = ops.get(f.getOrDefault("as_ccode", ""));
		if (o == null) return err("开票员不存在");
		o.flag = f.get("as_cflag");
		return ok("1".equals(o.flag) ? "已启用" : "已停用");
	}

	/** Both forms: logged in (as_userid = djxh) and from the login screen (as_userid = 识别号). */
	String changePassword(Map<String, String> f) {
		Op o = op(f.getOrDefault("as_ccode", ""));
		if (!isTaxpayer(f.getOrDefault("as_userid", "")) || o == null) return err("纳税人或开票员不存在");
		if (!o.pwd.equals(f.get("as_oldpwd"))) return err("原密码错误");
		o.pwd = f.get("as_newpwd");
		return ok("密码修改成功");
	}

	String units(Map<String, String> f) {
		long a = num(f.get("as_wldwqh")), z = num(f.get("as_wldwzh"));
		List<String> r = new ArrayList<>();
		if (known(f.getOrDefault("as_userid", ""))) for (int i = (int) Math.max(1, a); i <= Math.min(z, units.size()); i++) {
			Unit u = units.get(i - 1);
			r.add(row(u.id, djxh, u.name, u.pinyin, u.type, u.flag, u.no));
		}
		return r.isEmpty() ? err("没有更多数据") : reply("ok|@|" + r.size(), rows(r));
	}

	String saveUnit(Map<String, String> f, boolean add) {
		Unit u = null;
		if (add) {
			if (!known(f.getOrDefault("as_userid", ""))) return err("纳税人不存在");
			u = new Unit(); u.id = nextId++; u.flag = f.get("as_cflag"); units.add(u);
		} else for (Unit x : units) if (String.valueOf(x.id).equals(f.get("as_code"))) u = x;
		if (u == null) return err("往来单位不存在");
		u.name = f.get("as_cname"); u.pinyin = f.get("as_pyzj"); u.type = f.get("as_type"); u.no = f.get("as_lc_no"); u.remark = f.get("as_bz");
		return add ? reply("ok|@|添加成功", row(u.id)) : ok("修改成功");
	}

	String unitFlag(Map<String, String> f) {
		// as_cflag 1 enables, 0 disables, 2 deletes the counterparty
		for (Unit u : units) if (String.valueOf(u.id).equals(f.get("as_ccode"))) {
			if ("2".equals(f.get("as_cflag"))) units.remove(u); else u.flag = f.get("as_cflag");
			return ok("操作成功");
		}
		return err("往来单位不存在");
	}

	String goods(Map<String, String> f) {
		if (!known(f.getOrDefault("as_nsrbm", ""))) return err("纳税人不存在");
		String[] v = java.util.Arrays.copyOf(f.getOrDefault("as_spmx", "").split("\\|@\\|", -1), 8);
		String cz = f.get("as_czbz");
		int at = -1;
		for (int i = 0; i < goods.size(); i++) if (goods.get(i)[0].equals(v[0])) at = i;
		if (("1".equals(cz) || "3".equals(cz)) && (dec(v[5]) == null || dec(v[6]) == null)) return err("单价或折扣不正确");
		if ("1".equals(cz)) { v[0] = String.valueOf(nextId++); goods.add(v); return reply("ok|@|添加成功", ""); }
		if ("2".equals(cz) || "3".equals(cz)) {
			if (at < 0) return err("商品不存在");
			if ("2".equals(cz)) goods.remove(at); else goods.set(at, v);
			return reply("ok|@|" + ("2".equals(cz) ? "删除成功" : "修改成功"), "");
		}
		if (!"1".equals(f.get("as_ksbz"))) goodsCursor = 0;
		if (goodsCursor >= goods.size()) return err("暂无常用商品");
		List<String> r = new ArrayList<>();
		for (int i = goodsCursor; i < Math.min(goodsCursor + 10, goods.size()); i++) {
			String[] g = goods.get(i);
			r.add(row(g[0], djxh, g[1], g[2], g[3], g[4], g[5], g[6], g[7]));
		}
		int count = goods.size() - goodsCursor;
		goodsCursor += r.size();
		return reply("ok|@|" + count, rows(r));
	}

	String quotas(Map<String, String> f) {
		List<String> r = new ArrayList<>();
		if (known(f.getOrDefault("as_nsrbm", ""))) for (Quota q : quotas) r.add(quotaRow(q, true));
		return r.isEmpty() ? err("无权限记录") : reply("ok|@|" + r.size(), rows(r));
	}

	/** Moves month money (limit) and cache money of one (kind, sub-item) between two owners. */
	String transfer(Op from, Op to, String fpzl, String zmbm, BigDecimal money, BigDecimal cache, boolean full) {
		if (from == null || to == null || from == to) return err("开票员不存在或不能分配给自己");
		if (money == null || cache == null || money.signum() < 0 || cache.signum() < 0) return err("金额不正确");
		Quota a = quota(from.code, fpzl, zmbm, false);
		if (a == null || free(a).compareTo(money) < 0 || a.cache.compareTo(cache) < 0) return err("可分配金额不足");
		Quota b = quota(to.code, fpzl, zmbm, true);
		a.limit = a.limit.subtract(money); b.limit = b.limit.add(money);
		a.cache = a.cache.subtract(cache); b.cache = b.cache.add(cache);
		a.date = b.date = today("yyyyMMdd");
		return reply("ok|@|操作成功", quotaRow(a, full) + "|&|" + quotaRow(b, full));
	}

	String movePermission(Map<String, String> f) {
		if (!known(f.getOrDefault("as_nsrbm", ""))) return err("纳税人不存在");
		return transfer(op(f.get("as_ccode1")), op(f.get("as_ccode2")), f.get("as_fpzlbm"), f.get("as_zmdm"),
				dec(f.get("as_hcfsje")), dec(f.get("as_cdebsje")), true);
	}

	/** Allocation moves ccode1 -> ccode2; an operator naming itself as ccode2 returns its limit to ccode1. */
	String moveMonthLimit(Map<String, String> f) {
		Op me = op(f.getOrDefault("as_nsrbm", "")), a = op(f.get("as_ccode1")), b = op(f.get("as_ccode2"));
		if (me == null) return err("开票员不存在");
		boolean back = me == b && !"1".equals(me.admin);
		return transfer(back ? b : a, back ? a : b, f.get("as_fpzlbm"), f.get("as_zmdm"), dec(f.get("as_hcje")), BigDecimal.ZERO, false);
	}

	String overLimits(Map<String, String> f) {
		List<String> r = new ArrayList<>();
		if (known(f.getOrDefault("as_nsrbm", ""))) for (Over o : overs) r.add(overRow(o));
		return r.isEmpty() ? err("无超限额记录") : reply("ok|@|" + r.size(), rows(r));
	}

	String moveOverLimit(Map<String, String> f) {
		Op to = op(f.getOrDefault("as_ccode", ""));
		BigDecimal m = dec(f.get("as_cdebsje"));
		Over src = null, dst = null;
		for (Over o : overs) if (String.valueOf(o.id).equals(f.get("as_id"))) src = o;
		if (src == null || to == null) return err("超限额记录或开票员不存在");
		if (m == null || m.signum() <= 0 || src.balance.compareTo(m) < 0) return err("余额不足");
		String fpzl = f.getOrDefault("as_fpzlbm", src.fpzl), zmbm = f.getOrDefault("as_zmdm", src.zmbm);   // the kind and sub-item picked in the dialog
		for (Over o : overs) if (o != src && o.owner.equals(to.code) && o.fpzl.equals(fpzl) && o.zmbm.equals(zmbm)) dst = o;
		if (dst == null) {
			dst = new Over(); dst.id = nextId++; dst.fpzl = fpzl; dst.zmbm = zmbm; dst.owner = to.code;
			dst.date = today("yyyy-MM-dd"); dst.start = src.start; dst.end = src.end; dst.amount = m; dst.balance = BigDecimal.ZERO;
			overs.add(dst);
		}
		src.balance = src.balance.subtract(m);
		dst.balance = dst.balance.add(m);
		return reply("ok|@|操作成功", overRow(src) + "|&|" + overRow(dst));
	}

	String applyOverLimit(Map<String, String> f) {
		String[] v = java.util.Arrays.copyOf(f.getOrDefault("as_bsmx", "").split("\\|@\\|", -1), 3);
		Op me = op(f.getOrDefault("as_userid", ""));
		BigDecimal m = dec(v[2] == null ? "" : v[2]);
		Item it = null;
		for (Item i : items) if (i.zmbm.equals(v[1]) && it == null) it = i;
		if (me == null || it == null) return err("子目代码不存在");
		if (m == null || m.signum() <= 0) return err("申请金额不正确");
		Over o = new Over();
		o.id = nextId++; o.fpzl = it.fpzl; o.zmbm = it.zmbm; o.owner = op(djxh).code; o.amount = m; o.balance = m;
		Calendar c = Calendar.getInstance();
		o.date = o.start = today("yyyy-MM-dd");
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		o.end = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		overs.add(o);
		return reply(row("ok", "申请成功，流水号" + o.id));   // the app shows column 1 as the result
	}

	String calcOverLimit(Map<String, String> f) {
		String[] v = java.util.Arrays.copyOf(f.getOrDefault("as_bsmx", "").split("\\|@\\|", -1), 3);
		BigDecimal m = dec(v[2] == null ? "" : v[2]), bal = BigDecimal.ZERO, free = BigDecimal.ZERO;
		Op me = op(f.getOrDefault("as_userid", ""));
		if (me == null || m == null) return err("申请信息不正确");
		// what the month limits of this sub-item still allow (limit less the invoices issued on it), then the over-limit balance
		for (Quota q : quotas) if (q.owner.equals(me.code) && q.zmbm.equals(v[1])) free = free.add(free(q).max(BigDecimal.ZERO));
		for (Over o : overs) if (o.owner.equals(me.code) && o.zmbm.equals(v[1])) bal = bal.add(o.balance);
		BigDecimal over = m.subtract(free).max(BigDecimal.ZERO), need = over.subtract(bal).max(BigDecimal.ZERO);
		return reply(row("ok", "子目" + v[1] + "：申请金额" + amt(m) + "，月限额可开" + amt(free) + "，超出" + amt(over) + "，现有超限额余额" + amt(bal) + "，尚需" + amt(need)));
	}
}
