#!/usr/bin/env node
// Stand-in for the app's REST backend (ApiService, under /api/v1/) and its AI brief service
// (AiBriefApi: POST /ai/brief), which cannot be had here. Plain Node.js, no packages. Data lives
// in memory, seeded at start relative to the current time (server-local days); every figure is
// computed from it and writes change it. Money in minor units (cents). Listens on 127.0.0.1 only.
//   node stubs/backend/server.js [port]        (or PORT=8787 node stubs/backend/server.js)
'use strict';
const http = require('http'), crypto = require('crypto');

const PORT = +(process.argv[2] || process.env.PORT || 8787);
const MIN = 6e4, HOUR = 36e5, DAY = 864e5;
const now = () => Date.now(), iso = t => new Date(t).toISOString(), p2 = n => String(n).padStart(2, '0');
const dayKey = t => { const d = new Date(t); return `${d.getFullYear()}-${p2(d.getMonth() + 1)}-${p2(d.getDate())}`; };
const startOfDay = t => new Date(t).setHours(0, 0, 0, 0);
const addDays = (t, n) => { const d = new Date(t); d.setDate(d.getDate() + n); return +d; };
const weekStart = t => addDays(startOfDay(t), -((new Date(t).getDay() + 6) % 7)); // Monday
const sum = (a, f) => a.reduce((n, x) => n + f(x), 0);
let seed = 20240611; // fixed seed: the same data (relative to now) on every start
const rnd = () => ((seed = (seed * 1103515245 + 12345) % 2147483648) / 2147483648);
const int = (a, b) => a + Math.floor(rnd() * (b - a + 1)), pick = a => a[Math.floor(rnd() * a.length)];
const uid = p => `${p}_${crypto.randomBytes(6).toString('hex')}`;

class Fail extends Error { constructor(status, code, message, issues) { super(message); Object.assign(this, { status, code, issues }); } }
const fail = (status, code, message, issues) => { throw new Fail(status, code, message, issues); };
const invalid = (field, message) => fail(400, 'VALIDATION_ERROR', message, [{ code: 'custom', message, path: [field] }]);
const futureIso = v => { const t = Date.parse(v); return t > now() ? iso(t) : invalid('pauseUntil', 'pauseUntil must be a future ISO-8601 time'); };
const keys = (o, ks) => Object.fromEntries(ks.split(' ').map(k => [k, o[k]]));
const findIn = (a, id, what) => a.find(x => x.id === id) || fail(404, 'NOT_FOUND', `${what} not found`);

// ---- Tokens: HS256 JWTs; the app reads `exp` from the access token's payload
const SECRET = process.env.STUB_SECRET || 'stand-in-secret', TTL = +(process.env.TOKEN_TTL || 12 * 3600);
const sign = s => crypto.createHmac('sha256', SECRET).update(s).digest('base64url');
const b64 = o => Buffer.from(JSON.stringify(o)).toString('base64url');
const jwt = claims => { const h = `${b64({ alg: 'HS256', typ: 'JWT' })}.${b64(claims)}`; return `${h}.${sign(h)}`; };
function readJwt(t, typ) {
  const p = String(t || '').split('.');
  if (p.length !== 3 || sign(`${p[0]}.${p[1]}`) !== p[2]) return null;
  try { const c = JSON.parse(Buffer.from(p[1], 'base64url')); return c.typ === typ && c.exp * 1000 > now() ? c : null; } catch { return null; }
}

// ---- Tenant, users, stores
const TENANT = { id: 't1', name: 'Harbour Kitchen Group', commissionPercentage: 1200, storeFee: 4900 }; // basis points: 1200 = 12%
const USERS = [ // [email, password, role, storeId, stores, MFA factor]
  ['demo-manager@manager-app.example', 'DEMO_PASSWORD_PLACEHOLDER', 'manager', 's1', ['s1', 's2', 's3']], ['manager@harbour.example', 'manager123', 'manager', 's1', ['s1']],
  ['owner@harbour.example', 'owner123', 'tenant', null, []], ['secure@harbour.example', 'secure123', 'manager', 's2', ['s2'], 'fac_secure'],
].map(([email, password, role, storeId, stores, factorId], i) => ({ id: `u${i + 1}`, email, password, role, tenantId: 't1', storeId, stores, factorId }));
const isTenantRole = u => ['tenant', 'admin', 'super_admin'].includes(u.role);
const userDto = u => keys(u, 'id email role tenantId storeId');
const login = u => {
  const t = Math.floor(now() / 1000), base = { sub: u.id, iat: t };
  return { token: jwt({ ...base, typ: 'access', email: u.email, role: u.role, tenantId: u.tenantId, storeId: u.storeId, exp: t + TTL }),
    refreshToken: jwt({ ...base, typ: 'refresh', jti: uid('rt'), exp: t + 30 * 86400 }), user: userDto(u), mfaRequired: false, mustEnrollMfa: false };
};
const STORES = [ // devices "type:status"; printers [name, connection, lastPrintSucceeded, error, isActive]
  ['Circular Quay', 'Sydney', 'active', null, true, true, 'merchant:online kiosk:online kds:stale', [['Kitchen', 'network', true], ['Counter', 'usb', true]]],
  ['Southbank', 'Melbourne', 'active', 1000, true, false, 'merchant:offline kiosk:offline', [['Kitchen', 'network', false, 'Out of paper'], ['Bar', 'bluetooth', null]]],
  ['Fortitude Valley', 'Brisbane', 'active', null, false, true, 'merchant:online kds:offline', [['Kitchen', 'network', true]]],
  ['Test Kitchen', 'Perth', 'test', 0, false, true, 'merchant:stale kds:offline', [['Kitchen', 'network', false, 'Printer unreachable', false]]],
].map(([name, city, status, commissionPercentage, payouts, absorbsStripeFees, devices, printers], i) => {
  const id = `s${i + 1}`, slug = name.toLowerCase().replace(/ /g, '-');
  return { id, tenantId: 't1', name: `Harbour Kitchen ${name}`, slug, status, city, currency: 'AUD', timezone: `Australia/${city}`, commissionPercentage, payouts, absorbsStripeFees,
    prep: 15, isAcceptingOrders: id !== 's3', pauseUntil: id === 's3' ? iso(now() + 3 * HOUR) : null, pauseReason: id === 's3' ? 'Short-staffed in the kitchen' : null,
    devices: devices.split(' ').map((d, j) => { const [deviceType, st] = d.split(':'); return { id: `${id}_d${j}`, name: { merchant: 'Counter tablet', kiosk: 'Kiosk 1', kds: 'Kitchen display' }[deviceType], deviceType, status: st }; }),
    printers: printers.map(([pn, connectionType, ok, err = null, isActive = true], j) => ({ id: `${id}_pr${j}`, name: pn, connectionType, ipAddress: connectionType === 'network' ? `192.0.2.${10 * i + j + 10}` : null,
      port: connectionType === 'network' ? 9100 : null, isActive, isDefault: j === 0, lastPrintSucceeded: ok, lastPrintError: err, lastPrintAttemptAt: ok == null ? null : iso(now() - 20 * MIN) })),
    schedule: { interval: 'weekly', anchor: 'monday', delayDays: 2, statementDescriptor: 'HARBOUR KITCHEN' },
    hours: [0, 1, 2, 3, 4, 5, 6].map(d => ({ id: `h_${id}_${d}`, dayOfWeek: d, openTime: d ? '11:00' : '12:00', closeTime: d >= 5 ? '23:00' : '22:00', isClosed: id === 's2' && d === 1 })),
    team: [['Sam Taylor', 'owner', ['manager', 'merchant']], ['Priya Patel', 'manager', ['manager', 'merchant']], ['Luca Rossi', 'staff', ['merchant']], ['Mia Nguyen', 'kitchen', ['kds']]]
      .map(([n, role, appAccess], j) => ({ id: `tm_${id}_${j}`, name: n, email: `${n.split(' ')[0].toLowerCase()}.${slug}@harbour.example`, role, appAccess })) };
});
// A pause whose end has passed is over when next read.
const clear = (o, k) => { if (o[k] && Date.parse(o[k]) <= now()) o[k] = null; return o; };
const expire = s => { if (s.pauseUntil && !clear(s, 'pauseUntil').pauseUntil) Object.assign(s, { isAcceptingOrders: true, pauseReason: null }); return s; };
const isOnline = s => s.devices.some(d => d.deviceType === 'merchant' && d.status !== 'offline');
const bps = s => s.commissionPercentage ?? TENANT.commissionPercentage;
const storeDto = s => ({ ...keys(expire(s), 'id tenantId name slug status city logoUrl currency timezone isAcceptingOrders commissionPercentage'), isOnline: isOnline(s) });
function openNow(s) {
  const d = new Date(), h = s.hours.find(x => x.dayOfWeek === d.getDay()), t = `${p2(d.getHours())}:${p2(d.getMinutes())}`;
  return !!h && !h.isClosed && (h.openTime <= h.closeTime ? t >= h.openTime && t < h.closeTime : t >= h.openTime || t < h.closeTime);
}
const statusDto = s => ({ ...keys(expire(s), 'id name isAcceptingOrders pauseUntil pauseReason currency timezone'), isOnline: isOnline(s), isCurrentlyOpen: openNow(s) });
const printerHealth = p => !p.isActive ? 'offline' : p.lastPrintSucceeded === false ? 'error' : p.lastPrintSucceeded ? 'online' : 'unknown';
function healthDto(s) {
  const devices = s.devices.map(d => ({ ...d, isOnline: d.status === 'online' }));
  const printers = s.printers.map(p => ({ ...keys(p, 'id name'), deviceType: 'printer', status: printerHealth(p), isOnline: printerHealth(p) === 'online' }));
  const overallStatus = !isOnline(s) ? 'offline' : !expire(s).isAcceptingOrders ? 'paused'
    : devices.some(d => d.status === 'offline') || printers.some(p => ['error', 'offline'].includes(p.status)) ? 'degraded' : 'healthy';
  return { ...keys(s, 'id name slug isAcceptingOrders timezone'), isOnline: isOnline(s), overallStatus, devices, printers };
}

// ---- Menu: categories, products with variants, modifier groups shared between products
const GROUPS = [['Extra toppings', 'Bacon 300, Cheese 150, Jalapeños 100, Avocado 250'], ['Sauces', 'Aioli 80, BBQ 80, Chilli mayo 80'],
  ['Remove ingredients', 'No onion 0, No pickles 0, No tomato 0'], ['Milk', 'Oat milk 60, Soy milk 60']];
const MENU = { // category: [name, description, "variant price, …", group indexes]
  Burgers: [['Classic Beef Burger', 'Beef, cheddar, pickles', 'Regular 1690', '012'], ['Chicken Burger', 'Crispy chicken, slaw', 'Regular 1590', '012'], ['Veggie Burger', 'Haloumi', 'Regular 1490', '012']],
  Pizza: [['Margherita', 'Tomato, basil', 'Small 1400, Large 2000', '0'], ['Pepperoni', 'Spicy pepperoni', 'Small 1600, Large 2300', '0'], ['Hawaiian', 'Ham and pineapple', 'Small 1600, Large 2300', '0']],
  Sides: [['Fries', 'Rosemary salt', 'Small 500, Large 750', '1'], ['Onion Rings', 'Beer-battered', 'Regular 690', '1'], ['Garden Salad', 'Vinaigrette', 'Regular 890', '2']],
  Drinks: [['Flat White', 'Double shot', 'Regular 450, Large 550', '3'], ['Cola', '375 ml can', 'Can 400', ''], ['Lemonade', 'House-made', 'Regular 500, Large 650', '']],
  Desserts: [['Chocolate Brownie', 'With cream', 'Regular 690', ''], ['Gelato', 'Ask for flavours', 'Single 550, Double 790', '']],
};
const priced = s => s.split(', ').map(x => { const i = x.lastIndexOf(' '); return [x.slice(0, i), +x.slice(i + 1)]; });
for (const s of STORES) {
  s.categories = Object.keys(MENU).map((name, i) => ({ id: `${s.id}_c${i}`, name, displayName: null, isVisible: true, sortOrder: i }));
  s.groups = GROUPS.map(([name, mods], g) => ({ id: `${s.id}_g${g}`, name, displayName: null, sortOrder: g, isIngredientRemoval: g === 2,
    modifiers: priced(mods).map(([n, price], m) => ({ id: `${s.id}_m${g}${m}`, modifierGroupId: `${s.id}_g${g}`, name: n, displayName: null, price, isActive: true, noStock: false, pausedUntil: null, sortOrder: m })) }));
  s.products = Object.values(MENU).flatMap((ps, c) => ps.map(p => [c, ...p])).map(([c, name, description, vars, groups], i) => ({
    id: `${s.id}_p${i}`, categoryId: `${s.id}_c${c}`, name, description, imageUrl: null, isActive: name !== 'Gelato', sortOrder: i, soldOutUntil: null,
    variants: priced(vars).map(([n, price], v) => ({ id: `${s.id}_v${i}${v}`, name: n, price, isDefault: !v, isActive: !(name === 'Lemonade' && v), pausedUntil: null })),
    groupIds: [...groups].map(g => `${s.id}_g${g}`) }));
  const tomorrow9 = iso(addDays(startOfDay(now()), 1) + 9 * HOUR);
  s.products[7].soldOutUntil = tomorrow9;                         // Onion Rings sold out until tomorrow
  s.products[4].variants[1].pausedUntil = iso(now() + 2 * HOUR); // Large Pepperoni paused for 2 h
  s.groups[0].modifiers[2].pausedUntil = tomorrow9;              // Jalapeños paused
}
const productDto = (s, p) => { const { groupIds, ...rest } = clear(p, 'soldOutUntil');
  return { ...rest, variants: p.variants.map(v => clear(v, 'pausedUntil')),
    modifierGroups: groupIds.map(id => { const g = findIn(s.groups, id, 'Group'); return { ...g, modifiers: g.modifiers.map(m => clear(m, 'pausedUntil')) }; }) }; };

// ---- Orders
// 48 customers, picked unevenly: some regulars, some one-off visitors
const PEOPLE = 'Olivia Jack Aisha Noah Chloe Ethan Zoe Liam Hana Mason Isla Arjun'.split(' ').flatMap((f, i) => 'Chen Wilson Rahman Kelly'.split(' ')
  .map((l, j) => [rnd(), `${f} ${l}`, `+61 4${p2(i * 4 + j + 10)} ${300 + i * 37} ${400 + j * 61}`])).sort((a, b) => a[0] - b[0]).map(x => x.slice(1));
const REASONS = ['Customer asked to cancel', 'Out of stock', 'Kitchen too busy', 'Duplicate order'];
const FLOW = ['pending', 'confirmed', 'preparing', 'ready', 'delivering', 'completed'], STEP = [0, 2, 4, 14, 20, 32]; // minutes after placing
const ACTIVE = FLOW.slice(0, 5);
let evSeq = 0;
const event = (status, t, note = null) => ({ id: `ev_${++evSeq}`, status, note, createdAt: iso(t) });
const flowFor = o => FLOW.filter(x => x !== 'delivering' || o.orderType === 'delivery');
const rank = (o, st) => flowFor(o).indexOf(st);
const refundable = o => o.paymentStatus === 'paid' && o.paymentMethod !== 'cash' && !!o.paymentMethod;

function makeOrder(s, t, status, type, x = {}) {
  const method = x.method || pick(type === 'delivery' ? ['card', 'card', 'apple_pay'] : ['card', 'card', 'apple_pay', 'cash']);
  const items = Array.from({ length: int(1, 3) }, () => {
    const p = pick(s.products), v = pick(p.variants), g = pick(p.groupIds), mods = g && rnd() < 0.4 ? [pick(findIn(s.groups, g, 'Group').modifiers)] : [];
    return { id: uid('oi'), productName: p.name, variantName: p.variants.length > 1 ? v.name : null, quantity: int(1, 2), unitPrice: v.price, modifiers: mods.map(m => ({ name: m.name, price: m.price, quantity: 1 })) };
  });
  const subtotal = sum(items, i => i.quantity * (i.unitPrice + sum(i.modifiers, m => m.price * m.quantity)));
  const taxAmount = Math.round(subtotal * 0.1), deliveryFee = type === 'delivery' ? 499 : 0, tipAmount = rnd() < 0.3 ? 200 : 0, discountAmount = rnd() < 0.15 ? 300 : 0;
  const [customerName, customerPhone] = PEOPLE[Math.floor(rnd() ** 2 * PEOPLE.length)], source = pick(['online', 'online', 'kiosk', 'pos']);
  const o = { id: uid('ord'), shortCode: Array.from({ length: 4 }, () => pick('ABCDEFGHJKLMNPQRSTUVWXYZ23456789')).join(''), status, orderType: type, source,
    paymentMethod: method, paymentStatus: method === 'cash' && status !== 'completed' ? 'pending' : 'paid', subtotal, taxAmount, deliveryFee, tipAmount, discountAmount,
    total: subtotal + taxAmount + deliveryFee + tipAmount - discountAmount, isScheduled: !!x.at, scheduledFor: x.at ? iso(x.at) : null,
    customerName: x.name || customerName, customerPhone, orderNotes: rnd() < 0.2 ? pick(['Extra napkins please', 'Ring the bell', 'No cutlery']) : null,
    createdAt: iso(t), items, statusHistory: [],
    emailNotifications: source === 'online' ? [{ event: 'order_confirmation', channel: 'email', status: x.mailFail ? 'failed' : 'sent', errorMessage: x.mailFail ? 'Mailbox unavailable' : null, createdAt: iso(t + MIN) }] : [],
    refundAmount: 0, refundedAt: null, _t: t };
  const end = status === 'cancelled' ? 0 : rank(o, status);
  flowFor(o).slice(0, end + 1).forEach(st => o.statusHistory.push(event(st, Math.min(now(), t + STEP[FLOW.indexOf(st)] * MIN))));
  if (end >= 1) Object.assign(o, { prepTimeMinutes: s.prep, estimatedReadyAt: iso(x.ready ?? (x.at || (status === 'confirmed' || status === 'preparing' ? now() + int(5, 15) * MIN : t + (2 + s.prep) * MIN))), printStatus: x.print || (s.id === 's2' ? 'failed' : 'sent') });
  if (status === 'completed') o.completedAt = o.statusHistory.at(-1).createdAt;
  if (status === 'cancelled') cancel(o, pick(REASONS), Math.min(now(), t + 5 * MIN));
  if (x.refund) refund(o, o.total, 'Wrong item delivered', Math.min(now(), t + HOUR));
  o.updatedAt = o.statusHistory.at(-1).createdAt;
  return o;
}
function cancel(o, reason, t) { // a paid card order is refunded in full; an unpaid cash order is voided
  Object.assign(o, { status: 'cancelled', cancellationReason: reason, updatedAt: iso(t) });
  o.statusHistory.push(event('cancelled', t, reason));
  if (refundable(o)) refund(o, o.total - o.refundAmount, null, t, true); else if (o.paymentStatus === 'pending') o.paymentStatus = 'voided';
}
function refund(o, amount, reason, t, quiet) {
  Object.assign(o, { refundAmount: o.refundAmount + amount, refundedAt: iso(t), updatedAt: iso(t) });
  o.paymentStatus = o.refundAmount >= o.total ? 'refunded' : 'partially_refunded';
  if (!quiet) o.statusHistory.push(event('refunded', t, reason || `Refunded ${(amount / 100).toFixed(2)}`));
}
// Today's live orders: [minutes ago, status, type, extras]; at = scheduled for, ready = estimated ready (past = overdue)
const LIVE = [[2, 'pending', 'delivery'], [6, 'pending', 'pickup', { mailFail: 1 }], [12, 'confirmed', 'pickup'], [18, 'preparing', 'dine_in', { print: 'queued' }],
  [40, 'preparing', 'delivery', { ready: now() - 10 * MIN }], [25, 'ready', 'pickup'], [33, 'ready', 'delivery'], [45, 'delivering', 'delivery'],
  [30, 'pending', 'pickup', { at: now() + 2 * HOUR }], [55, 'confirmed', 'delivery', { at: addDays(now(), 1) }], [70, 'pending', 'pickup', { at: now() - 15 * MIN }],
  [90, 'completed', 'pickup'], [150, 'completed', 'dine_in', { name: 'enc:9f2c1a7b' }], [200, 'completed', 'delivery'], [240, 'cancelled', 'pickup'], [260, 'completed', 'pickup', { refund: 1, method: 'card' }]];
for (const s of STORES) {
  const orders = [], live = { s1: LIVE, s2: LIVE.filter((_, i) => i % 2 === 0), s3: LIVE.slice(11, 15) }[s.id] || LIVE.slice(11, 13);
  for (let d = 35; d >= 1; d--) {
    for (let n = s.status === 'test' ? int(0, 2) : int(3, 8); n > 0; n--) {
      const r = rnd(), t = addDays(startOfDay(now()), -d) + int(11 * 60, 21 * 60) * MIN;
      orders.push(makeOrder(s, t, r < 0.07 ? 'cancelled' : 'completed', pick(['pickup', 'pickup', 'delivery', 'dine_in']), r > 0.95 ? { refund: 1, method: 'card' } : {}));
    }
  }
  for (const [ago, st, type, x] of live) orders.push(makeOrder(s, now() - ago * MIN, st, type, x));
  orders.sort((a, b) => a._t - b._t).forEach((o, i) => { o.orderNumber = 1001 + i; });
  s.orders = orders;
}
const orderDto = (s, o) => { const { refundAmount, refundedAt, _t, ...rest } = o;
  return { ...rest, customerOrderCount: s.orders.filter(x => x.customerPhone === o.customerPhone && x._t <= o._t).length, itemsCount: sum(o.items, i => i.quantity) }; };
const counted = o => o.status !== 'cancelled';
const inRange = (a, from, to = Infinity) => a.filter(o => o._t >= from && o._t < to);
const figures = os => { const c = os.filter(counted), rev = sum(c, o => o.total - o.refundAmount); return { orders: c.length, revenue: rev, avg: c.length ? Math.round(rev / c.length) : 0 }; };
const today = s => figures(inRange(s.orders, startOfDay(now())));

function dashboard(s) {
  const f = today(s);
  return { ordersToday: f.orders, revenueToday: f.revenue, avgOrderValue: f.avg, activeOrders: s.orders.filter(o => ACTIVE.includes(o.status)).length,
    totalProducts: s.products.length, totalCustomers: new Set(s.orders.map(o => o.customerPhone)).size,
    recentOrders: [...s.orders].sort((a, b) => b._t - a._t).slice(0, 8).map(o => keys(o, 'id customerName orderNumber total status createdAt')) };
}
const periodStart = (p = '30d') => { const m = /^(\d{1,3})d$/.exec(p), n = p === 'today' ? 1 : m ? +m[1] : 0;
  return n > 0 ? [addDays(startOfDay(now()), 1 - n), n] : invalid('period', 'period must be today or Nd, e.g. 7d or 30d'); };
function analytics(s, p) { // repeat rate: share of the period's customers with more than one order so far
  const os = inRange(s.orders, periodStart(p)[0]), f = figures(os), people = new Set(os.filter(counted).map(o => o.customerPhone));
  const repeat = [...people].filter(ph => s.orders.filter(o => o.customerPhone === ph && counted(o)).length > 1).length;
  return { totalRevenue: f.revenue, totalOrders: f.orders, avgOrderValue: f.avg, repeatCustomerRate: people.size ? Math.round(1000 * repeat / people.size) / 10 : 0 };
}
function series(s, p) {
  const [from, n] = periodStart(p);
  return Array.from({ length: n }, (_, i) => { const d = addDays(from, i), f = figures(inRange(s.orders, d, addDays(d, 1)));
    return { date: dayKey(d), revenue: String(f.revenue), orders: String(f.orders) }; });
}

// ---- Payouts and statements, computed from the orders
// Card charges and refunds; the platform keeps its commission, and Stripe's fee (1.75% + 30c) is
// deducted too unless the store's fees are absorbed.
function txns(s, from = 0, to = Infinity) {
  const r = bps(s), out = [], mk = (id, type, amount, stripeFee, platformFee, t, o, what) => out.push({ id, type, amount, stripeFee, platformFee,
    net: amount - platformFee - (s.absorbsStripeFees ? 0 : stripeFee), currency: s.currency, created: Math.floor(t / 1000), description: `${what} #${o.orderNumber}`, orderNumber: o.orderNumber });
  for (const o of s.orders) {
    if (o.paymentMethod === 'cash' || !['paid', 'refunded', 'partially_refunded'].includes(o.paymentStatus)) continue;
    mk(`txn_${o.id}`, 'charge', o.total, Math.round(o.total * 0.0175) + 30, Math.round(o.total * r / 10000), o._t, o, 'Order');
    if (o.refundAmount) mk(`re_${o.id}`, 'refund', -o.refundAmount, 0, -Math.round(o.refundAmount * r / 10000), Date.parse(o.refundedAt), o, 'Refund for order');
  }
  return out.filter(t => t.created * 1000 >= from && t.created * 1000 < to).sort((a, b) => b.created - a.created);
}
function payouts(s) { // one per finished week for the last five weeks, arriving two days later
  const out = [];
  for (let w = 1; w <= 5; w++) {
    const from = addDays(weekStart(now()), -7 * w), to = addDays(from, 7), amount = sum(txns(s, from, to), t => t.net), created = Math.floor(to / 1000) + 3600;
    const failed = s.id === 's2' && w === 5, arrivalDate = created + 2 * 86400;
    if (amount > 0) out.push({ id: `po_${s.id}_${dayKey(from).replace(/-/g, '')}`, amount, currency: s.currency, status: failed ? 'failed' : arrivalDate * 1000 <= now() ? 'paid' : 'in_transit',
      method: 'standard', type: 'bank_account', arrivalDate, created, description: `Payout for ${label(from)}`, automatic: true,
      statementDescriptor: s.schedule.statementDescriptor, failureMessage: failed ? 'The bank account has been closed.' : null, from, to });
  }
  return out;
}
const payoutDto = ({ from, to, ...p }) => p;
function balance(s) { // since this week's payout; pending until the schedule's delay has passed
  const cut = now() - (s.schedule.delayDays ?? 0) * DAY, tx = txns(s, weekStart(now()));
  const one = f => [{ amount: sum(tx.filter(f), t => t.net), currency: s.currency }];
  return { available: one(t => t.created * 1000 < cut), pending: one(t => t.created * 1000 >= cut) };
}
const MONTHS = 'Jan Feb Mar Apr May Jun Jul Aug Sep Oct Nov Dec'.split(' ');
const label = from => { const a = new Date(from), b = new Date(addDays(from, 6));
  return `${a.getDate()}${a.getMonth() === b.getMonth() ? '' : ' ' + MONTHS[a.getMonth()]}–${b.getDate()} ${MONTHS[b.getMonth()]} ${b.getFullYear()}`; };
const periods = () => Array.from({ length: 8 }, (_, w) => { const from = addDays(weekStart(now()), -7 * w); return { start: dayKey(from), end: dayKey(addDays(from, 6)), label: label(from) }; });
function statement(s, ws) { // the week's completed orders less commission; refunds made in the week come off the net
  const m = /^(\d{4})-(\d{2})-(\d{2})$/.exec(ws), from = m && new Date(+m[1], m[2] - 1, +m[3]).getTime();
  if (!from || dayKey(from) !== ws || new Date(from).getDay() !== 1) fail(404, 'STATEMENT_NOT_FOUND', 'Statements start on a Monday');
  const to = addDays(from, 7), r = bps(s), refunds = s.orders.filter(o => o.refundAmount && Date.parse(o.refundedAt) >= from && Date.parse(o.refundedAt) < to);
  const orderLines = inRange(s.orders, from, to).filter(o => o.status === 'completed').map(o => { const commission = Math.round(o.total * r / 10000);
    return { ...keys(o, 'orderNumber orderType paymentMethod total'), date: dayKey(o._t), commission, net: o.total - commission }; });
  const totalGross = sum(orderLines, l => l.total), totalCommission = sum(orderLines, l => l.commission), refundTotal = sum(refunds, o => o.refundAmount);
  return { statement: { storeName: s.name, periodLabel: label(from), currency: s.currency, commissionRate: `${r / 100}%`, orderLines, totalGross, totalCommission,
    totalNet: totalGross - totalCommission - refundTotal, totalOrders: orderLines.length, refundCount: refunds.length, refundTotal } };
}

// ---- MFA: the code stands in for one sent to the user; it is printed to this log
const codes = new Map(), challenges = new Map();
function mfaCode(u) { // one code per factor for 10 min: the app asks for it before making the challenge
  let c = codes.get(u.factorId);
  if (!c || c.exp < now()) codes.set(u.factorId, c = { code: String(crypto.randomInt(1e6)).padStart(6, '0'), exp: now() + 10 * MIN });
  console.log(`[mfa] code for ${u.email}: ${c.code} (valid until ${new Date(c.exp).toLocaleTimeString()})`);
}
const factorUser = id => USERS.find(u => u.factorId && u.factorId === id) || fail(404, 'MFA_FACTOR_NOT_FOUND', 'Unknown MFA factor');

// ---- AI brief, made from the numbers and issues in the request
function brief({ storeName: name, today: t, baseline: bl, issues, storePaused }) {
  issues = Array.isArray(issues) ? issues : [];
  const typical = bl ? parseFloat(bl.avgOrdersPerDay) : NaN, delta = typical > 0 ? Math.round((t.orders - typical) / typical * 100) : null;
  return {
    headline: storePaused ? `${name} is paused at ${t.orders} orders` : issues.length ? `${issues.length} issue(s) need attention at ${name}`
      : delta == null ? `${t.orders} orders so far today` : `${delta >= 10 ? 'Busier than' : delta <= -10 ? 'Quieter than' : 'In line with'} a typical day: ${t.orders} orders (${delta >= 0 ? '+' : ''}${delta}%)`,
    body: `${name}: ${t.orders} orders, ${t.revenue} today (average ${t.avgOrder}); ${t.activeOrders} in progress.`
      + (bl ? ` Typical day (${bl.period}): ${bl.avgOrdersPerDay} orders, ${bl.avgRevenuePerDay}; ${Math.round(bl.repeatCustomerRatePct || 0)}% repeat customers.` : '')
      + (issues.length ? ` Open issues: ${issues.join('; ')}.` : ''),
    action: storePaused ? 'Resume orders once the kitchen is ready.' : issues.length ? `First fix: ${issues[0]}.`
      : t.activeOrders >= 5 ? `Clear the ${t.activeOrders} open orders; consider a longer prep time.`
      : delta <= -10 ? 'Slow day: check paused items, push a special.' : 'Watch the Orders tab for new tickets.',
  };
}

// ---- Routes: handler({u user, s store, p path params, q query, b body}) returns `data`
const mine = u => isTenantRole(u) ? STORES.filter(s => s.tenantId === u.tenantId) : STORES.filter(s => u.stores.includes(s.id));
const tenantOnly = u => isTenantRole(u) || fail(403, 'FORBIDDEN', 'This needs a tenant account');
const payoutsOn = s => s.payouts || fail(403, 'FEATURE_DISABLED', 'Payouts are not enabled for this store');
const pushTokens = new Map(), R = [], A = '/api/v1/', S = A + 'stores/:storeId/';
const route = (method, path, fn, open) => R.push({ method, re: new RegExp(`^${path.replace(/:(\w+)/g, '(?<$1>[^/]+)')}$`), fn, open });
const needText = (v, field, message) => String(v ?? '').trim() || invalid(field, message);

route('POST', A + 'auth/login', ({ b }) => {
  if (typeof b.email !== 'string' || typeof b.password !== 'string') invalid('email', 'email and password are required');
  const u = USERS.find(x => x.email === b.email.trim().toLowerCase());
  if (!u || u.password !== b.password) fail(401, 'INVALID_CREDENTIALS', 'Wrong e-mail or password');
  if (!u.factorId) return login(u);
  mfaCode(u);
  return { token: '', refreshToken: '', user: null, mfaRequired: true, mustEnrollMfa: false, factorId: u.factorId };
}, true);
route('POST', A + 'auth/mfa/challenge', ({ b }) => {
  const u = factorUser(b.factorId), challengeId = uid('ch');
  mfaCode(u);
  challenges.set(challengeId, { factorId: u.factorId, exp: now() + 5 * MIN });
  return { challengeId };
}, true);
route('POST', A + 'auth/mfa/verify', ({ b }) => {
  const u = factorUser(b.factorId), ch = challenges.get(b.challengeId), c = codes.get(u.factorId);
  challenges.delete(b.challengeId);
  if (!ch || ch.factorId !== u.factorId || ch.exp < now()) fail(400, 'MFA_CHALLENGE_EXPIRED', 'The challenge has expired; try again');
  if (!c || c.exp < now() || String(b.code) !== c.code) fail(401, 'MFA_INVALID_CODE', 'That code is not valid');
  codes.delete(u.factorId);
  return login(u);
}, true);
route('POST', A + 'auth/refresh', ({ b }) => {
  const c = readJwt(b.refreshToken, 'refresh'), u = c && USERS.find(x => x.id === c.sub);
  return u ? login(u) : fail(401, 'INVALID_REFRESH_TOKEN', 'Sign in again');
}, true);
route('GET', A + 'auth/me', ({ u }) => userDto(u));
route('GET', A + 'stores/mine', ({ u }) => mine(u).map(storeDto));
route('GET', A + 'stores/health', ({ u }) => ({ stores: mine(u).map(healthDto) }));
route('GET', A + 'tenant/stores', ({ u }) => tenantOnly(u) && mine(u).map(storeDto));
route('GET', A + 'tenant/me', ({ u }) => tenantOnly(u) && { commissionPercentage: TENANT.commissionPercentage });
route('GET', A + 'tenant/dashboard', ({ u }) => { // "this month" = the last 30 days, as the fleet screen labels it
  const ss = tenantOnly(u) && mine(u), month = figures(ss.flatMap(s => inRange(s.orders, periodStart()[0])));
  return { stats: { totalStores: ss.length, activeStores: ss.filter(s => s.status === 'active').length, testStores: ss.filter(s => s.status === 'test').length,
    monthlyCost: TENANT.storeFee * ss.filter(s => s.status !== 'test').length, ordersThisMonth: month.orders, revenueThisMonth: month.revenue }, stores: ss.map(storeDto) };
});
route('GET', A + 'tenant/dashboard/stats', ({ u }) => {
  const stores = tenantOnly(u) && mine(u).map(s => { const f = today(s); return { ...keys(s, 'id name city'), ordersToday: f.orders, revenueToday: f.revenue }; });
  return { totalOrdersToday: sum(stores, x => x.ordersToday), totalRevenueToday: sum(stores, x => x.revenueToday), stores };
});
route('GET', S + 'dashboard', ({ s }) => dashboard(s));
route('GET', S + 'status', ({ s }) => statusDto(s));
route('PATCH', A + 'stores/:storeId', ({ s, b }) => { // pauseUntil: paused until then; isAcceptingOrders alone: open, or paused indefinitely
  const until = b.pauseUntil != null ? futureIso(b.pauseUntil) : null, acc = b.isAcceptingOrders ?? (until ? false : s.isAcceptingOrders);
  if (typeof acc !== 'boolean') invalid('isAcceptingOrders', 'isAcceptingOrders must be true or false');
  Object.assign(s, acc ? { isAcceptingOrders: true, pauseUntil: null, pauseReason: null } : { isAcceptingOrders: false, pauseUntil: until ?? (b.isAcceptingOrders === false ? null : s.pauseUntil), pauseReason: b.pauseReason ?? s.pauseReason });
  return statusDto(s);
});
route('GET', S + 'orders', ({ s, q }) => { // newest first; optional status (comma list), search, page, limit
  const st = (q.get('status') || '').split(',').filter(Boolean), term = (q.get('search') || '').trim().toLowerCase();
  const page = Math.max(1, +q.get('page') || 1), limit = Math.min(200, +q.get('limit') || 50);
  const all = [...s.orders].sort((a, b) => b._t - a._t).filter(o => (!st.length || st.includes(o.status))
    && (!term || [o.customerName.toLowerCase(), o.shortCode.toLowerCase(), String(o.orderNumber), o.customerPhone].some(f => f.includes(term))));
  return { orders: all.slice((page - 1) * limit, page * limit).map(o => orderDto(s, o)), pagination: { page, limit, total: all.length } };
});
route('GET', S + 'orders/:orderId', ({ s, p }) => orderDto(s, findIn(s.orders, p.orderId, 'Order')));
route('PATCH', S + 'orders/:orderId/status', ({ s, p, b }) => {
  const o = findIn(s.orders, p.orderId, 'Order'), st = b.status;
  if (!FLOW.includes(st) && st !== 'cancelled') invalid('status', `Unknown status "${st}"`);
  if (!counted(o) || o.status === 'completed') fail(409, 'INVALID_TRANSITION', `The order is already ${o.status}`);
  if (st === 'cancelled') return cancel(o, needText(b.cancellationReason, 'cancellationReason', 'A reason is needed to cancel an order'), now()), orderDto(s, o);
  if (rank(o, st) <= rank(o, o.status)) fail(409, 'INVALID_TRANSITION', `Cannot move a ${o.orderType} order from ${o.status} to ${st}`);
  o.statusHistory.push(event(st, now(), b.note ?? null));
  Object.assign(o, { status: st, updatedAt: iso(now()) });
  if (!o.prepTimeMinutes) { // first step past pending: prep time, ready estimate, and the ticket goes to the default printer
    const pr = s.printers.find(x => x.isDefault && x.isActive);
    Object.assign(o, { prepTimeMinutes: s.prep, estimatedReadyAt: o.scheduledFor || iso(now() + s.prep * MIN), printStatus: pr && pr.lastPrintSucceeded !== false ? 'sent' : 'failed' });
    if (pr) pr.lastPrintAttemptAt = iso(now());
  }
  if (st === 'completed') Object.assign(o, { completedAt: iso(now()), paymentStatus: o.paymentStatus === 'pending' ? 'paid' : o.paymentStatus });
  return orderDto(s, o);
});
route('POST', S + 'orders/:orderId/refund', ({ s, p, b }) => {
  const o = findIn(s.orders, p.orderId, 'Order'), left = o.total - o.refundAmount, amount = b.amount ?? left;
  if (!refundable(o)) fail(409, 'NOT_REFUNDABLE', 'Only paid card orders can be refunded');
  if (!Number.isInteger(amount) || amount <= 0 || amount > left) invalid('amount', `amount must be between 1 and ${left}`);
  refund(o, amount, b.reason, now());
  return orderDto(s, o);
});
route('GET', S + 'products', ({ s }) => s.products.map(x => productDto(s, x)));
route('GET', S + 'categories', ({ s }) => s.categories);
const product = (s, p) => findIn(s.products, p.productId, 'Product');
for (const [path, get, key, dto] of [['products/:productId', product, 'soldOutUntil', productDto],
  ['products/:productId/variants/:variantId', (s, p) => findIn(product(s, p).variants, p.variantId, 'Variant'), 'pausedUntil'],
  ['modifier-groups/:groupId/modifiers/:modifierId', (s, p) => findIn(findIn(s.groups, p.groupId, 'Modifier group').modifiers, p.modifierId, 'Modifier'), 'pausedUntil']]) {
  const out = (s, x) => dto ? dto(s, x) : x;
  route('POST', `${S}${path}/pause`, ({ s, p, b }) => { const x = get(s, p); x[key] = futureIso(b.pauseUntil); return out(s, x); });
  route('POST', `${S}${path}/resume`, ({ s, p }) => { const x = get(s, p); x[key] = null; return out(s, x); });
}
route('GET', S + 'team', ({ s }) => s.team);
route('POST', S + 'team', ({ s, b }) => {
  const issues = [['name', String(b.name ?? '').trim()], ['role', String(b.role ?? '').trim()], ['appAccess', Array.isArray(b.appAccess) && b.appAccess.length],
    ['email', b.invitationMethod !== 'email' || String(b.email ?? '').trim()]].filter(x => !x[1]).map(([f]) => ({ code: 'custom', message: `${f} is required`, path: [f] }));
  if (issues.length) fail(400, 'VALIDATION_ERROR', issues.map(i => i.message).join(', '), issues);
  const m = { id: uid('tm'), name: b.name.trim(), email: b.email?.trim() || null, role: b.role.trim(), appAccess: b.appAccess };
  return s.team.push(m), m;
});
route('GET', S + 'hours', ({ s }) => s.hours);
route('PUT', S + 'hours', ({ s, b }) => { // replaces the week; dayOfWeek 0 = Sunday
  const hm = /^([01]\d|2[0-3]):[0-5]\d$/, hs = Array.isArray(b.hours) ? b.hours : invalid('hours', 'hours must be a list');
  hs.forEach((h, i) => (Number.isInteger(h.dayOfWeek) && h.dayOfWeek >= 0 && h.dayOfWeek <= 6 && hs.findIndex(x => x.dayOfWeek === h.dayOfWeek) === i
    && (h.isClosed || hm.test(h.openTime) && hm.test(h.closeTime))) || invalid(`hours.${i}`, 'Each day 0-6 once, with HH:mm times unless closed'));
  return s.hours = hs.map(h => ({ id: `h_${s.id}_${h.dayOfWeek}`, ...keys(h, 'dayOfWeek openTime closeTime'), isClosed: !!h.isClosed })).sort((x, y) => x.dayOfWeek - y.dayOfWeek);
});
route('GET', S + 'analytics/summary', ({ s, q }) => analytics(s, q.get('period') || undefined));
route('GET', S + 'analytics/revenue', ({ s, q }) => series(s, q.get('period') || undefined));
route('GET', S + 'printers', ({ s }) => s.printers);
route('POST', A + 'push/register', ({ u, b }) => {
  pushTokens.set(needText(b.token, 'token', 'token is required'), { userId: u.id, platform: b.platform, app: b.app, at: iso(now()) });
  console.log(`[push] registered ${b.token} for ${u.email}`);
  return { ok: true };
});
route('POST', A + 'push/unregister', ({ b }) => { // no sign-in needed: the app drops its session as this call goes out
  const had = pushTokens.delete(needText(b.token, 'token', 'token is required'));
  console.log(`[push] unregistered ${b.token}${had ? '' : ' (was not registered)'}`);
  return { ok: true };
}, true);
route('GET', S + 'balance', ({ s }) => payoutsOn(s) && balance(s));
route('GET', S + 'payout-schedule', ({ s }) => payoutsOn(s) && s.schedule);
route('PUT', S + 'payout-schedule', ({ s, b }) => {
  const iv = payoutsOn(s) && b.interval, d = b.delayDays;
  if (!['daily', 'weekly', 'monthly', 'manual'].includes(iv)) invalid('interval', 'interval must be daily, weekly, monthly or manual');
  if (iv !== 'manual' && d != null && !(Number.isInteger(d) && d >= 1 && d <= 31)) invalid('delayDays', 'delayDays must be 1 to 31');
  const anchor = iv === 'weekly' ? b.anchor || 'monday' : iv === 'monthly' ? b.anchor || '1' : null;
  return Object.assign(s.schedule, { interval: iv, anchor, delayDays: iv === 'manual' ? null : d ?? s.schedule.delayDays ?? 2 });
});
route('GET', S + 'payouts', ({ s }) => payoutsOn(s) && { payouts: payouts(s).map(payoutDto), hasMore: false });
route('GET', S + 'payouts/:payoutId', ({ s, p }) => payoutsOn(s) && payoutDto(findIn(payouts(s), p.payoutId, 'Payout')));
route('GET', S + 'payouts/:payoutId/transactions', ({ s, p }) => {
  const po = payoutsOn(s) && findIn(payouts(s), p.payoutId, 'Payout');
  return { absorbsStripeFees: s.absorbsStripeFees, transactions: txns(s, po.from, po.to), hasMore: false };
});
route('GET', S + 'statements', ({ s }) => payoutsOn(s) && { periods: periods() });
route('GET', S + 'statements/:weekStart', ({ s, p }) => payoutsOn(s) && statement(s, p.weekStart));
route('POST', '/ai/brief', ({ b }) => {
  needText(b.storeName, 'storeName', 'storeName is required');
  if (!b.today || !Number.isInteger(b.today.orders) || !Number.isInteger(b.today.activeOrders)) invalid('today', 'today is required');
  return brief(b);
});

// ---- Server: envelope {success, data, error: {code, message}}; Bearer token on all but auth
const send = (res, status, body) => { res.writeHead(status, { 'Content-Type': 'application/json' }); res.end(JSON.stringify(body)); };
http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c)).on('end', () => {
    const url = new URL(req.url, 'http://127.0.0.1'), path = url.pathname.replace(/(.)\/$/, '$1');
    let status = 200;
    try {
      let b = {}, m;
      const raw = Buffer.concat(chunks).toString();
      if (raw.trim()) try { b = JSON.parse(raw) ?? {}; } catch { fail(400, 'INVALID_JSON', 'The body is not valid JSON'); }
      const r = R.find(x => x.method === req.method && (m = x.re.exec(path))) || fail(404, 'NOT_FOUND', `No route for ${req.method} ${url.pathname}`);
      const p = Object.fromEntries(Object.entries(m.groups || {}).map(([k, v]) => [k, decodeURIComponent(v)])), ctx = { b, p, q: url.searchParams };
      if (!r.open) {
        const c = readJwt((req.headers.authorization || '').replace(/^Bearer /i, ''), 'access');
        ctx.u = (c && USERS.find(x => x.id === c.sub)) || fail(401, 'UNAUTHORIZED', 'Missing, invalid or expired token');
      }
      if (p.storeId && !mine(ctx.u).includes(ctx.s = findIn(STORES, p.storeId, 'Store'))) fail(403, 'FORBIDDEN', 'You have no access to this store');
      send(res, 200, { success: true, data: r.fn(ctx) });
    } catch (e) {
      if (!(e instanceof Fail)) { console.error(e); e = new Fail(500, 'INTERNAL_ERROR', 'The stand-in failed; see its log'); }
      send(res, status = e.status, { success: false, data: null, error: { code: e.code, message: e.message, ...(e.issues && { issues: e.issues }) } });
    }
    console.log(`${new Date().toLocaleTimeString()} ${req.method} ${url.pathname}${url.search} -> ${status}`);
  });
}).listen(PORT, '127.0.0.1', () => {
  console.log(`Stand-in backend on http://127.0.0.1:${PORT}${A}  (AI brief: http://127.0.0.1:${PORT}/ai/brief)`);
  for (const u of USERS) console.log(`  ${u.email} / ${u.password}  (${u.role}: ${u.stores.join(' ') || 'fleet, all stores'}${u.factorId ? '; MFA, code printed here' : ''})`);
});
