package stubs.webservice;

import static stubs.webservice.Services.*;
import static stubs.webservice.UserServices.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shopping: products and their SKUs, the cart, checkout and orders with their status actions,
 * pay records and shop payment keys, order reviews, discount cards (易惠卡) users hold and spend.
 * Payment itself is the billing stand-in's: an order turns paid only when its notify URL is called.
 * Also the courier's tracking page (kuaidi100 WAP) for the waybills in tracks.json.
 */
class ShopServices {
	static final String CART = "User/ShopCar.asmx", ORDER = "User/Order.asmx", DISPATCH = "Shop/CompanyFreight.asmx",
			LOGISTIC = "User/Logistics.asmx", PAYKEY = "Shop/AcSetting.asmx", PAYTYPE = "User/PayType.asmx",
			PRODUCT = "Shop/Product.asmx", PREFERENT = "Shop/Preferential.asmx", SALE = "Shop/Sale.asmx";
	private static final Pattern NOTIFY = Pattern.compile("/m/pay/Pay_Notify_m_(\\w+?)_(\\d+)_(\\d+)");

	static void register(StubServer s) {
		s.register(PRODUCT, "GetProductInfo", p -> {
			Map<String, Object> g = find(p.table("products"), "id", p.i("id"));
			if (g == null) return fail("商品不存在");
			return obj("ret", "0", "goodsdetails", obj("firmid", str(g.get("firmid")), "companyname", companyName(company(p, g.get("firmid"))),
					"title", str(g.get("title")), "img", str(g.get("img")), "price", str(g.get("price")), "oldprice", str(g.get("oldprice")),
					"prodetailid", str(g.get("prodetailid")), "tradetype", str(g.get("tradetype")), "linkbuyurl", str(g.get("linkbuyurl")),
					"haspay", payKey(p, g.get("firmid"), "AlipayService") == null ? "0" : "1", "defaultid", str(g.get("defaultid")),
					"propertylist", g.get("propertylist"), "prodetaillist", g.get("prodetaillist")));
		});
		s.register(PRODUCT, "IsFavPro", p -> favorite(p, "1", p.s("productId"), "") == null ? fail("未收藏") : ok("已收藏"));
		s.register(PRODUCT, "GetContent", p -> {
			Map<String, Object> g = find(p.table("products"), "id", p.s("cid"));
			return g == null ? fail("商品不存在") : obj("ret", "0", "content", str(g.get("content")));
		});
		s.register(PRODUCT, "ProductReviewList", p -> list("list", page(reversed(where(p.table("productreviews"), "productid", p.i("productid"))),
				p.i("pageNo"), p.i("pageSize"))));

		s.register(CART, "AddCar", p -> {
			if (user(p, p.s("userId")) == null) return fail("请先登录");
			Map<String, Object>[] gs = sku(p, p.s("proid"));
			if (gs == null) return fail("商品不存在");
			if (p.i("count") <= 0) return fail("加入购物车数量有误");
			Map<String, Object> row = null;
			for (Map<String, Object> c : where(p.table("carts"), "userid", p.s("userId"))) {
				if (p.s("proid").equals(str(c.get("detailid")))) row = c;
			}
			int count = p.i("count") + (row == null ? 0 : (int) num(row.get("count")));
			if (count > num(gs[1].get("count"))) return fail("库存不足");
			if (row == null) {
				List<Map<String, Object>> carts = p.table("carts");
				carts.add(obj("id", nextId(carts, "id"), "userid", p.s("userId"), "goodsid", str(gs[0].get("id")), "detailid", p.s("proid"),
						"count", count, "tradetype", p.s("tradetype"), "addtime", now()));
			} else {
				row.put("count", count);
			}
			return ok("成功加入购物车");
		});
		s.register(CART, "GetShopCarList", p -> {
			Map<String, Map<String, Object>> shops = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> c : reversed(where(p.table("carts"), "userid", p.s("uid")))) {
				Map<String, Object>[] gs = sku(p, str(c.get("detailid")));
				if (gs == null) continue;
				String firmid = str(gs[0].get("firmid"));
				Map<String, Object> shop = shops.get(firmid);
				if (shop == null) {
					shop = obj("id", firmid, "name", companyName(company(p, firmid)), "spcartlist", new ArrayList<Object>());
					shops.put(firmid, shop);
				}
				((List<Object>) shop.get("spcartlist")).add(obj("id", str(c.get("id")), "goodsid", str(gs[0].get("id")),
						"detailid", str(gs[1].get("prodetailid")), "firmid", firmid, "firmname", shop.get("name"), "goodsname", str(gs[0].get("name")),
						"goodsimg", str(gs[0].get("img")), "price", str(gs[1].get("price")), "count", str(c.get("count")),
						"stock", str(gs[1].get("count")), "tradetype", str(gs[0].get("tradetype")), "attrvalue", attrvalue(gs)));
			}
			return list("comlist", page(new ArrayList<Map<String, Object>>(shops.values()), p.i("page"), p.i("size")));
		});
		s.register(CART, "DeleteShopCar", p -> {
			int n = 0;
			for (String id : p.s("cartids").split(",")) {
				Map<String, Object> c = find(p.table("carts"), "id", id.trim());
				if (c != null && p.s("userId").equals(str(c.get("userid"))) && p.table("carts").remove(c)) n++;
			}
			return n == 0 ? fail("请选择要删除的商品") : ok("删除成功");
		});

		s.register(ORDER, "GetShoppingInfobyPro", p -> {
			Map<String, Object>[] gs = sku(p, p.s("detailid"));
			if (gs == null || !p.s("companyid").equals(str(gs[0].get("firmid")))) return fail("商品不存在");
			if (p.i("count") <= 0 || p.i("count") > num(gs[1].get("count"))) return fail("库存不足");
			return obj("ret", "0", "msg", "", "attrvalue", attrvalue(gs));
		});
		s.register(DISPATCH, "GetShoppingInfo", p -> {
			List<Map<String, Object>> freights = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : where(p.table("freights"), "firmid", p.s("companyid"))) {
				freights.add(obj("freightid", str(f.get("freightid")), "freightname", str(f.get("freightname")), "freightprice", str(f.get("freightprice"))));
			}
			List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> uc : where(p.table("usercards"), "userid", p.s("userid"))) {
				Map<String, Object> card = card(p, uc);
				Map<String, Object>[] gs = sku(p, p.s("detailid"));
				if (card != null && gs != null && p.s("companyid").equals(str(card.get("firmid"))) && forGoods(card, gs[0]) && cardState(card, uc) == 0) {
					cards.add(obj("id", str(uc.get("id")), "title", str(card.get("title")), "usetype", str(card.get("usetype")),
							"rebate", str(card.get("rebate")), "money", str(card.get("money")), "leavemoney", str(uc.get("leavemoney")),
							"leavefrequency", str(uc.get("leavefrequency"))));
				}
			}
			return obj("ret", "0", "freightlist", freights, "prelist", cards);
		});
		s.register(ORDER, "SubOrderInfo", p -> {
			Map<String, Object> info = new Gson().fromJson(p.s("orderjson"), new TypeToken<Map<String, Object>>() {}.getType());
			if (info == null) return fail("订单数据有误");
			return createOrders(p, str(info.get("userid")), str(info.get("useraddid")), str(info.get("carids")),
					(List<Map<String, Object>>) info.get("prolist"), (List<Map<String, Object>>) info.get("comlist"), str(info.get("remark")));
		});
		s.register(ORDER, "CreateOrders", p -> {
			List<Map<String, Object>> pros = new ArrayList<Map<String, Object>>(), coms = new ArrayList<Map<String, Object>>();
			for (String item : p.s("productContractInfos").split(",")) {
				String[] dc = item.split(":");
				Map<String, Object>[] gs = sku(p, dc[0].trim());
				if (gs == null) return fail("商品不存在");
				String comid = str(gs[0].get("firmid"));
				pros.add(obj("comid", comid, "proid", dc[0].trim(), "count", dc.length > 1 ? dc[1].trim() : "1",
						"predeductid", p.s("voucherId").isEmpty() ? "0" : p.s("voucherId")));
				if (where(coms, "comid", comid).isEmpty()) coms.add(obj("comid", comid, "expid", "0"));
			}
			return createOrders(p, p.s("userid"), p.s("addressid"), "", pros, coms, p.s("remark"));
		});
		s.register(ORDER, "OrderSearchTypeList", p -> {
			List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> st : p.table("orderstatus")) types.add(obj("searchtype", str(st.get("statusid")), "name", str(st.get("name"))));
			return obj("ret", "0", "typelist", types);
		});
		s.register(ORDER, "OrderSearch", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : reversed(visibleOrders(p, p.s("userId"), p.s("usertype")))) {
				if (p.i("searchtype") != 0 && p.i("searchtype") != num(o.get("statusid"))) continue;
				if (!p.s("kwd").isEmpty() && !matches(o, p.s("kwd"))) continue;
				out.add(orderItem(p, o));
			}
			return list("orders", page(out, p.i("pageIndex"), p.i("pageSize")));
		});
		s.register(ORDER, "PreOrder", p -> orderStage(p, true));
		s.register(ORDER, "AfterOrder", p -> orderStage(p, false));
		s.register(ORDER, "OrderDetail", p -> orderDetail(p, order(p, p.s("userId"), p.s("usertype"), p.s("orderid"))));
		s.register(ORDER, "FoodOrderDetail", p -> orderDetail(p, order(p, p.s("userId"), "u", p.s("orderId"))));
		s.register(ORDER, "Process", p -> {
			Map<String, Object> o = order(p, p.s("userid"), p.s("usertype"), p.s("orderid"));
			if (o == null) return obj("ret", "-1", "msg", "订单不存在", "list", new ArrayList<Object>());
			Map<String, Object> action = null;
			Map<String, Object> st = find(p.table("orderstatus"), "statusid", str(o.get("statusid")));
			for (Map<String, Object> a : (List<Map<String, Object>>) st.get("actions")) {
				if (p.s("operatecode").equals(a.get("operatecode"))) action = a;
			}
			if (action == null || !p.s("statusid").equals(str(o.get("statusid")))) {
				return obj("ret", "-1", "msg", "订单状态已改变", "list", new ArrayList<Object>());
			}
			String code = p.s("operatecode"), exectype = "1", data = "refresh";
			if (code.equals("pay")) {
				exectype = "2";
				data = "ZFBActivity," + o.get("orderid") + "," + o.get("ordercode") + "," + o.get("allprice");
			} else if (code.equals("logistics")) {
				exectype = "2";
				data = "PackageDetailInfoActivity," + o.get("orderid");
			} else if (code.equals("review")) {
				exectype = "2";
				data = "ProductAppraiseActivity," + o.get("orderid") + "," + o.get("ordercode") + "," + o.get("userid") + ","
						+ o.get("companyid") + "," + o.get("tradetype") + "," + o.get("statusid");
			} else if (code.equals("delete")) {
				o.put("deleted", 1);
			} else {
				if (code.equals("cancel")) restock(p, o);
				o.put("statusid", str(action.get("jumpto")));
			}
			List<Object> items = new ArrayList<Object>();
			items.add(obj("exectype", exectype, "data", data));
			return obj("ret", "0", "msg", "操作成功", "list", items);
		});
		s.register(LOGISTIC, "GetOrderLogistics", p -> {
			Map<String, Object> o = find(p.table("orders"), "orderid", p.s("OrderId"));
			if (o == null || str(o.get("express")).isEmpty()) return fail("暂无物流信息");
			return obj("ret", "0", "express", str(o.get("express")), "numbers", str(o.get("numbers")), "text", str(o.get("expresstext")));
		});

		s.register(PAYKEY, "GetPayConfigInfo", p -> {
			Map<String, Object> k = payKey(p, p.s("companyid"), p.s("paytype"));
			if (k == null) return fail("该商家收款帐号尚未填写");
			return obj("ret", "0", "info", obj("account", str(k.get("account")), "partner", str(k.get("partner")), "key", str(k.get("key")),
					"publickey", str(k.get("publickey")), "privatekey", str(k.get("privatekey"))));
		});
		s.register(PAYTYPE, "GetPayType", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : p.table("paytypes")) {
				if (payKey(p, p.s("busiId"), str(t.get("paytype"))) != null) out.add(t);
			}
			return list("list", out);
		});
		s.register(ORDER, "CreatePay", p -> {
			Map<String, Object> o = order(p, p.s("userid"), "u", p.s("orderid"));
			if (o == null) return fail("订单不存在");
			if (!"1".equals(str(o.get("statusid")))) return fail("该订单无需付款");
			List<Map<String, Object>> pays = p.table("pays");
			int id = nextId(pays, "payid");
			pays.add(obj("payid", String.valueOf(id), "paycode", o.get("ordercode") + "-" + id, "orderid", str(o.get("orderid")),
					"userid", p.s("userid"), "paytype", p.s("paytype"), "money", str(o.get("allprice")), "status", 0, "createtime", now()));
			return obj("ret", "0", "msg", "", "payid", String.valueOf(id), "paycode", o.get("ordercode") + "-" + id);
		});
		s.fallbacks.add((host, path, p) -> {
			Matcher m = NOTIFY.matcher(path);
			if (!m.matches()) return null;
			synchronized (s) {
				Map<String, Object> pay = find(s.table("pays"), "payid", m.group(3));
				if (pay == null) return "fail".getBytes();
				Map<String, Object> o = find(s.table("orders"), "orderid", pay.get("orderid"));
				pay.put("status", 1);
				if (o != null && "1".equals(str(o.get("statusid")))) o.put("statusid", "2");
				return "success".getBytes();
			}
		});

		// the courier's tracking page (wap.kuaidi100.com/q.jsp?id=express&postid=number), newest event first
		s.fallbacks.add((host, path, p) -> {
			// The live kuaidi100 page looks a waybill up with the courier, but here the results
			// come only from rows of the tracks table whose express equals the id parameter and
			// whose numbers equals postid, both compared as text. The rest of the page is fixed
			// text, and a number with no rows gets only the hint line.
			if (!"wap.kuaidi100.com".equals(host) || !path.equals("/q.jsp")) return null;
			StringBuilder page = new StringBuilder("<html><body><p>快递100</p><p>快递查询结果</p><p>单号：" + p.s("postid") + "</p>");
			List<Map<String, Object>> events = reversed(where(where(s.table("tracks"), "express", p.s("id")), "numbers", p.s("postid")));
			if (events.isEmpty()) page.append("<p>建议操作：请核对单号后再查询</p>");
			for (Map<String, Object> e : events) page.append("<p>").append(e.get("time")).append(' ').append(e.get("context")).append("</p>");
			return page.append("<p>kuaidi100.com</p><p>返回首页</p></body></html>").toString().getBytes("UTF-8");
		});

		s.register(ORDER, "OrderReviewList", p -> {
			Map<String, Object> o = order(p, p.s("userId"), "u", p.s("orderId"));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			if (o != null && "4".equals(str(o.get("statusid")))) {
				for (Map<String, Object> l : lines(o)) out.add(obj("orderdetailid", str(l.get("orderdetailid"))));
			}
			return list("orderdetaillist", out);
		});
		s.register(ORDER, "AddReview", p -> {
			Map<String, Object> o = order(p, p.s("userId"), "u", p.s("orderid"));
			if (o == null || !"4".equals(str(o.get("statusid")))) return fail("该订单不能评价");
			List<Map<String, Object>> reviews = new Gson().fromJson(p.s("params"), new TypeToken<List<Map<String, Object>>>() {}.getType());
			if (reviews == null || reviews.isEmpty()) return fail("请填写评价");
			Map<String, Object> u = user(p, p.s("userId"));
			List<Map<String, Object>> rows = p.table("productreviews");
			for (Map<String, Object> r : reviews) {
				Map<String, Object> l = find(lines(o), "orderdetailid", (int) num(r.get("orderDetailID")));
				if (l == null) return fail("评价的商品不在该订单中");
				rows.add(obj("id", nextId(rows, "id"), "orderdetailid", str(l.get("orderdetailid")), "productid", str(l.get("id")),
						"userid", p.s("userId"), "username", field(u, "nickname", "username"), "headimg", str(u.get("headimg")),
						"level", (int) Math.ceil(num(r.get("revLevel"))), "content", str(r.get("revContent")), "createtime", now()));
			}
			o.put("statusid", "5");
			return ok("评价成功");
		});

		s.register(PREFERENT, "GetPreferentialDetail", p -> {
			Map<String, Object> c = find(p.table("cards"), "id", p.i("preid"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (c != null) rows.add(c);
			return list("preferential", rows, "datenow", now());
		});
		s.register(PREFERENT, "GetPreferentialByPage", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			Map<String, Object> own = p.i("selectType") == 3 ? merchantCompany(p, p.s("companyId")) : null;
			if (p.i("selectType") == 3 && own == null) return fail("您还没有店铺");
			for (Map<String, Object> c : reversed(p.table("cards"))) {
				String firmid = str(c.get("firmid"));
				if (own != null ? !firmid.equals(str(own.get("id"))) : (p.i("companyId") > 0 && !firmid.equals(p.s("companyId")) || cardState(c, null) != 0)) continue;
				if (!p.s("kw").isEmpty() && !str(c.get("title")).contains(p.s("kw"))) continue;
				out.add(CompanyServices.card(c));
			}
			return list("preferential", page(out, p.i("pageIndex"), p.i("pageSize")), "datenow", now());
		});
		s.register(PREFERENT, "GetUserPreferentialDetail", p -> {
			Map<String, Object> uc = find(p.table("usercards"), "id", p.i("id"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (uc != null && card(p, uc) != null) rows.add(userCard(card(p, uc), uc, str(card(p, uc).get("id"))));
			return list("preferential", rows, "datenow", now());
		});
		s.register(PREFERENT, "GetMyPreferential", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> uc : reversed(where(p.table("usercards"), "userid", p.s("userid")))) {
				Map<String, Object> c = card(p, uc);
				if (c == null || (p.i("type") >= 0 && cardState(c, uc) != p.i("type"))) continue;
				if (!p.s("kw").isEmpty() && !str(c.get("title")).contains(p.s("kw"))) continue;
				out.add(userCard(c, uc, str(uc.get("id"))));
			}
			return list("preferential", page(out, p.i("pageIndex"), p.i("pageSize")), "datenow", now());
		});
		s.register(PREFERENT, "GetPreUsers", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> uc : reversed(where(p.table("usercards"), "preid", p.s("preid")))) {
				Map<String, Object> u = user(p, str(uc.get("userid")));
				if (u != null) out.add(obj("userid", str(u.get("userID")), "username", field(u, "nickname", "username"), "userimg", str(u.get("headimg"))));
			}
			return list("list", page(out, p.i("pageIndex"), p.i("pageSize")));
		});
		s.register(PREFERENT, "GetNumberPreferential", p -> {
			Map<String, Object> c = find(p.table("cards"), "id", p.i("preid"));
			Map<String, Object> u = user(p, p.s("userid"));
			if (c == null || cardState(c, null) != 0) return fail("该易惠卡不存在或已失效");
			if (u == null) return fail("请先登录");
			for (Map<String, Object> uc : where(p.table("usercards"), "preid", p.i("preid"))) {
				if (p.s("userid").equals(str(uc.get("userid")))) return obj("ret", "0", "msg", "您已领取了该易惠卡", "ductid", str(uc.get("id")), "status", "");
			}
			if (favorite(p, "2", str(c.get("firmid")), "") == null) return obj("ret", "-3", "msg", "请先关注该商家");
			if (num(c.get("number")) > 0 && num(c.get("receivedcount")) >= num(c.get("number"))) return fail("该易惠卡已被领完");
			List<Map<String, Object>> rows = p.table("usercards");
			rows.add(obj("id", String.valueOf(nextId(rows, "id")), "preid", str(c.get("id")), "userid", p.s("userid"),
					"captcha", String.format("%06d", new Random().nextInt(1000000)), "leavefrequency", str(c.get("frequency")),
					"leavemoney", str(c.get("money")), "createtime", now()));
			c.put("receivedcount", String.valueOf((int) num(c.get("receivedcount")) + 1));
			return obj("ret", "0", "msg", "领取成功", "ductid", "", "status", "");
		});

		s.register(SALE, "IsPayPwd", p -> {
			Map<String, Object> u = user(p, p.s("userId"));
			return obj("ret", u != null && !str(u.get("paypwd")).isEmpty() ? "0" : "-1", "msg", u == null ? "用户不存在" : "", "carsid", "");
		});
		s.register(SALE, "UsePreferential", p -> {
			Map<String, Object> uc = find(p.table("usercards"), "id", p.i("id"));
			Map<String, Object> c = uc == null || !p.s("userId").equals(str(uc.get("userid"))) ? null : card(p, uc);
			if (c == null || !p.s("companyId").equals(str(c.get("firmid")))) return fail("该用户没有本店的这张易惠卡");
			if (cardState(c, uc) != 0) return fail("该易惠卡不可使用");
			int count = Math.max(p.i("count"), 1);
			if (num(c.get("frequency")) > 0 && num(uc.get("leavefrequency")) < count) return fail("剩余次数不足");
			if ("3".equals(str(c.get("usetype"))) && num(uc.get("leavemoney")) < num(p.s("money"))) return fail("余额不足");
			List<Map<String, Object>> spends = p.table("spends"), msgs = p.table("systemmsgs");
			int id = nextId(spends, "id"), msgId = nextId(msgs, "id");
			spends.add(obj("id", String.valueOf(id), "usercardid", str(uc.get("id")), "userid", p.s("userId"), "firmid", p.s("companyId"),
					"count", count, "money", p.s("money"), "status", 0, "webpushid", String.valueOf(msgId), "createtime", now()));
			msgs.add(obj("id", String.valueOf(msgId), "userid", p.s("userId"), "ptype", 5, "pushid", String.valueOf(id), "companyid", p.s("companyId"),
					"title", "易惠卡消费确认", "content", companyName(company(p, p.s("companyId"))) + "请您确认使用易惠卡：" + c.get("title"),
					"createtime", now(), "isread", 0));
			return obj("ret", "0", "msg", "已通知用户确认消费", "ductid", String.valueOf(id), "status", "0");
		});
		s.register(SALE, "UseSaleHead", p -> {
			Map<String, Object> sp = find(p.table("spends"), "id", p.s("id"));
			Map<String, Object> uc = sp == null ? null : find(p.table("usercards"), "id", sp.get("usercardid"));
			Map<String, Object> c = uc == null ? null : card(p, uc);
			if (c == null) return fail("消费记录不存在");
			return obj("ret", "0", "name", companyName(company(p, sp.get("firmid"))), "title", str(c.get("title")), "preid", str(uc.get("id")),
					"userid", str(sp.get("userid")), "usetype", str(c.get("usetype")), "rebate", str(c.get("rebate")), "frequency", str(sp.get("count")),
					"money", str(sp.get("money")), "leavefrequency", str(uc.get("leavefrequency")), "leavemoney", str(uc.get("leavemoney")));
		});
		s.register(SALE, "UseSale", p -> {
			Map<String, Object> sp = find(p.table("spends"), "webpushid", p.s("id"));
			if (sp == null) sp = find(p.table("spends"), "id", p.s("id"));
			if (sp == null) return current("-1", "消费记录不存在");
			if (!"0".equals(str(sp.get("status")))) return current("-1", "该消费已处理");
			if (!"1".equals(p.s("status"))) {
				sp.put("status", 2);
				return current("0", "已取消本次消费");
			}
			// a takeout order's spend holds no card
			if (str(sp.get("usercardid")).isEmpty()) {
				sp.put("status", 1);
				return current("0", "消费成功");
			}
			Map<String, Object> uc = find(p.table("usercards"), "id", sp.get("usercardid"));
			Map<String, Object> c = uc == null ? null : card(p, uc);
			if (c == null || cardState(c, uc) != 0) return current("-1", "该易惠卡不可使用");
			if (num(c.get("frequency")) > 0) {
				if (num(uc.get("leavefrequency")) < num(sp.get("count"))) return current("-1", "剩余次数不足");
				uc.put("leavefrequency", String.valueOf((int) (num(uc.get("leavefrequency")) - num(sp.get("count")))));
			}
			if ("3".equals(str(c.get("usetype")))) {
				if (num(uc.get("leavemoney")) < num(sp.get("money"))) return current("-1", "余额不足");
				uc.put("leavemoney", money(num(uc.get("leavemoney")) - num(sp.get("money"))));
			}
			sp.put("status", 1);
			return current("0", "消费成功");
		});
	}

	static List<Map<String, Object>> reversed(List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(rows);
		Collections.reverse(out);
		return out;
	}

	private static Map<String, Object> current(String ret, String msg) {
		return obj("ret", ret, "msg", msg, "carsid", "");
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	/** The product and the SKU with that detail id, or null. */
	@SuppressWarnings("unchecked")
	static Map<String, Object>[] sku(StubServer.Params p, String detailid) {
		for (Map<String, Object> g : p.table("products")) {
			for (Map<String, Object> d : (List<Map<String, Object>>) g.get("prodetaillist")) {
				if (detailid.equals(str(d.get("prodetailid")))) return new Map[] { g, d };
			}
		}
		return null;
	}

	/** The SKU's property values, e.g. "颜色:白色 尺码:M". */
	@SuppressWarnings("unchecked")
	static String attrvalue(Map<String, Object>[] gs) {
		StringBuilder b = new StringBuilder();
		for (String avid : str(gs[1].get("avids")).split(",")) {
			for (Map<String, Object> prop : (List<Map<String, Object>>) gs[0].get("propertylist")) {
				for (Map<String, Object> v : (List<Map<String, Object>>) prop.get("valuelist")) {
					if (avid.equals(str(v.get("avid")))) b.append(b.length() > 0 ? " " : "").append(prop.get("name")).append(':').append(v.get("value"));
				}
			}
		}
		return b.toString();
	}

	private static Map<String, Object> payKey(StubServer.Params p, Object firmid, String paytype) {
		for (Map<String, Object> k : where(p.table("paykeys"), "firmid", firmid)) {
			if (paytype.equals(k.get("paytype"))) return k;
		}
		return null;
	}

	/** The card a user holds, or null. */
	private static Map<String, Object> card(StubServer.Params p, Map<String, Object> uc) {
		return find(p.table("cards"), "id", uc.get("preid"));
	}

	/** Whether the card may pay for the product: it names the product among its goodsids. */
	@SuppressWarnings("unchecked")
	private static boolean forGoods(Map<String, Object> c, Map<String, Object> g) {
		return c.get("goodsids") instanceof List && ((List<Object>) c.get("goodsids")).contains(str(g.get("id")));
	}

	/** 0 usable, 1 used up, 2 expired, 3 taken down (as GetMyPreferential filters them); uc may be null for the card itself. */
	static int cardState(Map<String, Object> c, Map<String, Object> uc) {
		if ("True".equalsIgnoreCase(str(c.get("isdown")))) return 3;
		String end = field(c, "userendtime", "endtime");
		if (!end.isEmpty() && end.compareTo(now().substring(0, Math.min(end.length(), 19))) < 0) return 2;
		if (uc != null && (num(c.get("frequency")) > 0 && num(uc.get("leavefrequency")) <= 0
				|| "3".equals(str(c.get("usetype"))) && num(uc.get("leavemoney")) <= 0)) return 1;
		return 0;
	}

	/** The card as its holder sees it: the holder's remaining uses, balance, code, the date they got it and its state (0 usable, 1 used up, 2 expired, 3 removed). */
	private static Map<String, Object> userCard(Map<String, Object> c, Map<String, Object> uc, String id) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(c);
		m.put("id", id);
		m.put("leavefrequency", str(uc.get("leavefrequency")));
		m.put("leavemoney", str(uc.get("leavemoney")));
		m.put("createtime", str(uc.get("createtime")));
		m.put("captcha", str(uc.get("captcha")));
		m.put("prestatus", String.valueOf(cardState(c, uc)));
		return m;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> lines(Map<String, Object> o) {
		return (List<Map<String, Object>>) o.get("goodslist");
	}

	/** The orders a user sees: his own, or with usertype "c" those of the shop he runs. */
	private static List<Map<String, Object>> visibleOrders(StubServer.Params p, String userId, String usertype) {
		Map<String, Object> shop = "c".equals(usertype) ? merchantCompany(p, userId) : null;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : p.table("orders")) {
			boolean mine = shop != null ? str(shop.get("id")).equals(str(o.get("companyid"))) : userId.equals(str(o.get("userid")));
			if (mine && num(o.get("deleted")) == 0) out.add(o);
		}
		return out;
	}

	private static Map<String, Object> order(StubServer.Params p, String userId, String usertype, String orderid) {
		return find(visibleOrders(p, userId, usertype), "orderid", orderid);
	}

	private static boolean matches(Map<String, Object> o, String kwd) {
		if (str(o.get("ordercode")).contains(kwd) || str(o.get("companyname")).contains(kwd)) return true;
		for (Map<String, Object> l : lines(o)) {
			if (str(l.get("name")).contains(kwd)) return true;
		}
		return false;
	}

	private static Map<String, Object> orderStage(StubServer.Params p, boolean open) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : reversed(visibleOrders(p, p.s("userid"), "u"))) {
			if (open == num(o.get("statusid")) < 5) out.add(orderItem(p, o));
		}
		return list("orders", page(out, p.i("page"), p.i("pagesize")));
	}

	/** The status with the actions the user may take, as Orderstatusinfo. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> statusInfo(StubServer.Params p, Map<String, Object> o) {
		String sid = str(o.get("statusid"));
		Map<String, Object> st = find(p.table("orderstatus"), "statusid", sid);
		List<Object> child = new ArrayList<Object>();
		for (Map<String, Object> a : (List<Map<String, Object>>) st.get("actions")) {
			child.add(obj("id", sid + a.get("operatecode"), "name", a.get("name"), "stylecode", a.get("stylecode"), "tooltip", a.get("tooltip"),
					"statusid", sid, "jumpto", a.get("jumpto"), "operatecode", a.get("operatecode"), "child", new ArrayList<Object>()));
		}
		return obj("id", sid, "name", st.get("name"), "stylecode", "", "tooltip", "", "statusid", sid, "jumpto", "", "operatecode", "", "child", child);
	}

	private static List<Object> goods(Map<String, Object> o) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> l : lines(o)) {
			out.add(obj("id", str(l.get("id")), "firmid", str(o.get("companyid")), "name", str(l.get("name")), "img", str(l.get("img")),
					"attrvalue", str(l.get("attrvalue")), "count", str(l.get("count")), "price", str(l.get("price")), "captchatitle", str(l.get("captchatitle"))));
		}
		return out;
	}

	private static Map<String, Object> orderItem(StubServer.Params p, Map<String, Object> o) {
		String name = companyName(company(p, o.get("companyid")));
		return obj("orderid", str(o.get("orderid")), "ordercode", str(o.get("ordercode")), "allprice", str(o.get("allprice")),
				"tradetype", str(o.get("tradetype")), "companyid", str(o.get("companyid")), "companyname", name,
				"firm", obj("companyid", str(o.get("companyid")), "companyname", name), "orderstatusinfo", statusInfo(p, o), "goodslist", goods(o));
	}

	private static Map<String, Object> orderDetail(StubServer.Params p, Map<String, Object> o) {
		if (o == null) return fail("订单不存在");
		Map<String, Object> c = company(p, o.get("companyid"));
		return obj("ret", "0", "order", obj("code", str(o.get("ordercode")), "allprice", str(o.get("allprice")), "tradetype", str(o.get("tradetype")),
				"createtime", str(o.get("createtime")), "contact", str(o.get("contact")), "mobilephone", str(o.get("mobilephone")),
				"addr", str(o.get("addr")), "freightname", str(o.get("freightname")), "companyname", companyName(c),
				"companytel", c == null ? "" : str(((Map<String, Object>) c.get("about")).get("tel")), "expiredate", str(o.get("expiredate")), "endexpiredate", str(o.get("endexpiredate")),
				"orderstatusinfo", statusInfo(p, o), "goodslist", goods(o)));
	}

	/** Puts an order's goods back into stock. */
	private static void restock(StubServer.Params p, Map<String, Object> o) {
		for (Map<String, Object> l : lines(o)) {
			Map<String, Object>[] gs = sku(p, str(l.get("detailid")));
			if (gs != null) gs[1].put("count", String.valueOf((int) (num(gs[1].get("count")) + num(l.get("count")))));
		}
	}

	/**
	 * One order per shop in comlist, from the order JSON that OrderConfirmActivity builds: prolist lines
	 * (comid, proid = SKU id, count, predeductid = the user's card or "0", usecount, usemoney, totalmoney),
	 * comlist (comid, expid = freight id), the address and the cart ids it empties.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> createOrders(StubServer.Params p, String userid, String addressid, String carids,
			List<Map<String, Object>> pros, List<Map<String, Object>> coms, String remark) {
		if (user(p, userid) == null) return fail("请先登录");
		if (pros == null || pros.isEmpty() || coms == null || coms.isEmpty()) return fail("请选择要购买的商品");
		Map<String, Object> addr = find(where(p.table("addresses"), "userid", userid), "id", addressid);
		List<Map<String, Object>[]> skus = new ArrayList<Map<String, Object>[]>();
		boolean physical = false;
		for (Map<String, Object> l : pros) {
			Map<String, Object>[] gs = sku(p, str(l.get("proid")));
			if (gs == null || !str(gs[0].get("firmid")).equals(str(l.get("comid")))) return fail("商品不存在");
			if (num(l.get("count")) <= 0 || num(l.get("count")) > num(gs[1].get("count"))) return fail(gs[0].get("name") + "库存不足");
			physical |= "0".equals(str(gs[0].get("tradetype")));
			skus.add(gs);
		}
		if (physical && addr == null) return fail("请选择收货地址");
		List<Map<String, Object>> orders = p.table("orders");
		Map<String, Object> first = null;
		for (Map<String, Object> com : coms) {
			String comid = str(com.get("comid"));
			Map<String, Object> freight = find(where(p.table("freights"), "firmid", comid), "freightid", str(com.get("expid")));
			double total = freight == null ? 0 : num(freight.get("freightprice"));
			int id = nextId(orders, "orderid");
			List<Object> goods = new ArrayList<Object>();
			String tradetype = "";
			for (int i = 0; i < pros.size(); i++) {
				Map<String, Object> l = pros.get(i);
				if (!comid.equals(str(l.get("comid")))) continue;
				Map<String, Object>[] gs = skus.get(i);
				int count = (int) num(l.get("count"));
				double full = num(gs[1].get("price")) * count, line = full;
				String cardTitle = "";
				Map<String, Object> uc = find(where(p.table("usercards"), "userid", userid), "id", str(l.get("predeductid")));
				Map<String, Object> c = uc == null ? null : card(p, uc);
				if (c != null && comid.equals(str(c.get("firmid"))) && forGoods(c, gs[0]) && cardState(c, uc) == 0) {
					cardTitle = str(c.get("title"));
					if (l.get("totalmoney") != null) line = Math.max(0, Math.min(full, num(l.get("totalmoney"))));
					if (num(c.get("frequency")) > 0) {
						uc.put("leavefrequency", String.valueOf((int) Math.max(0, num(uc.get("leavefrequency")) - num(l.get("usecount")))));
					}
					if ("3".equals(str(c.get("usetype")))) uc.put("leavemoney", money(Math.max(0, num(uc.get("leavemoney")) - num(l.get("usemoney")))));
				}
				total += line;
				gs[1].put("count", String.valueOf((int) num(gs[1].get("count")) - count));
				gs[0].put("salecount", (int) num(gs[0].get("salecount")) + count);
				tradetype = tradetype.isEmpty() || tradetype.equals(str(gs[0].get("tradetype"))) ? str(gs[0].get("tradetype")) : "0";
				goods.add(obj("orderdetailid", String.valueOf(id * 100 + goods.size() + 1), "id", str(gs[0].get("id")),
						"detailid", str(gs[1].get("prodetailid")), "name", str(gs[0].get("name")), "img", str(gs[0].get("img")),
						"attrvalue", attrvalue(gs), "count", String.valueOf(count), "price", str(gs[1].get("price")),
						"captchatitle", cardTitle, "predeductid", str(l.get("predeductid"))));
			}
			if (goods.isEmpty()) continue;
			Map<String, Object> o = obj("orderid", String.valueOf(id), "ordercode", now().replaceAll("\\D", "").substring(0, 8) + String.format("%04d", id),
					"userid", userid, "companyid", comid, "statusid", total > 0 ? "1" : "2", "tradetype", tradetype, "allprice", money(total),
					"freightid", freight == null ? str(com.get("expid")) : str(freight.get("freightid")),
					"freightname", freight == null ? "默认包邮" : str(freight.get("freightname")), "freightprice", money(freight == null ? 0 : num(freight.get("freightprice"))),
					"createtime", now(), "remark", remark, "deleted", 0, "express", "", "numbers", "", "expresstext", "",
					"addressid", addr == null ? "" : str(addr.get("id")), "contact", addr == null ? "" : str(addr.get("name")),
					"mobilephone", addr == null ? "" : str(addr.get("phone")), "addr", addr == null ? "" : str(addr.get("sector")) + str(addr.get("addr")),
					"goodslist", goods);
			orders.add(o);
			if (first == null) first = o;
		}
		if (first == null) return fail("请选择要购买的商品");
		for (String id : carids.split(",")) {
			Map<String, Object> c = find(p.table("carts"), "id", id.trim());
			if (c != null && userid.equals(str(c.get("userid")))) p.table("carts").remove(c);
		}
		return obj("ret", "0", "msg", "下单成功", "orderid", first.get("orderid"), "code", first.get("ordercode"));
	}
}
