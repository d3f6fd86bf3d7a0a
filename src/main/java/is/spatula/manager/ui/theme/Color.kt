package `is`.spatula.manager.ui.theme

import androidx.compose.ui.graphics.Color

// ─────────────────────────────────────────────────────────────────────────────
// Spatula Manager app — slate palette.
// ─────────────────────────────────────────────────────────────────────────────

// ── Brand primary ─────────────────────────────────────────────────────────
val Primary            = Color(0xFF1E293B)   // slate-800 — primary actions, accents
val PrimaryHover       = Color(0xFF0F172A)   // slate-900 — pressed state
val PrimaryLight       = Color(0xFFF1F5F9)   // slate-100 — light tint backgrounds

// ── Surfaces & background ──────────────────────────────────────────────────
val Surface            = Color(0xFFEEF2F6)   // app background
/**
 * Theme also maps this to the Material surface, and appCard uses it as its default fill, so cards
 * match other Material surfaces.
 */
val SurfaceRaised      = Color(0xFFffffff)   // cards, modals above the surface
/**
 * Same value as PrimaryLight and BorderLight; they are kept separate so each role can change
 * alone.
 */
val SurfaceInset       = Color(0xFFF1F5F9)   // recessed areas (slate-100)

// ── Text ──────────────────────────────────────────────────────────────────
val TextPrimary        = Color(0xFF0F172A)   // slate-900
val TextSecondary      = Color(0xFF475569)   // secondary labels, slate-600
val TextTertiary       = Color(0xFF94A3B8)   // timestamps, captions — slate-400
val TextMuted          = Color(0xFFCBD5E1)   // disabled, placeholders — slate-300

// ── Borders ────────────────────────────────────────────────────────────────
val Border             = Color(0xFFE2E8F0)   // subtle dividers — slate-200
val BorderLight        = Color(0xFFF1F5F9)   // very light divider — slate-100
/**
 * Same value as TextMuted; kept separate so either can change alone.
 */
val BorderStrong       = Color(0xFFCBD5E1)   // inputs default border — slate-300

// ── Status colors ──────────────────────────────────────────────────────────
val Success            = Color(0xFF16A34A)   // success (green-600)
val SuccessLight       = Color(0xFFf0fdf4)   // success container (green-50)
val SuccessStrong      = Color(0xFF15803D)   // active/status glyphs (green-700)
val SuccessSubtle      = Color(0xFFdcfce7)   // active/positive container fills (green-100)
val Warning            = Color(0xFFD97706)   // warning, attention (amber-600)
val WarningStrong      = Color(0xFFB45309)   // warning glyphs/text (amber-700)
val WarningLight       = Color(0xFFFFFBEB)   // warning container (amber-50)
val Error              = Color(0xFFDC2626)   // error, destructive (red-600)
val ErrorLight         = Color(0xFFfef2f2)   // error container (red-50)
val Info               = Color(0xFF2563EB)   // info, links (blue-600)
val InfoLight          = Color(0xFFEFF6FF)   // info container (blue-50)

// ── Dark ───────────────────────────────────────────────────────────────────
val DarkBackground     = Color(0xFF171717)
/**
 * Full-opacity white; the three variants below reuse it at reduced alpha.
 */
val DarkSurface        = Color(0xFFffffff)
/**
 * The top byte is alpha over the same white: 0x99 = 153/255 ≈ 60%, 0x66 = 102/255 = 40%, 0x1A =
 * 26/255 ≈ 10%.
 */
val DarkSurface60      = Color(0x99ffffff)   // 60% alpha
val DarkSurface40      = Color(0x66ffffff)   // 40% alpha
val DarkSurface10      = Color(0x1affffff)   // 10% alpha
val DarkErrorRed       = Color(0xFFF87171)
