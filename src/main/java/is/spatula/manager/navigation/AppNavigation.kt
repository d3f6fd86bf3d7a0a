package `is`.spatula.manager.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import `is`.spatula.manager.feature.auth.BiometricEnableScreen
import `is`.spatula.manager.feature.auth.BiometricGateScreen
import `is`.spatula.manager.feature.auth.LoginScreen
import `is`.spatula.manager.feature.auth.MfaScreen
import `is`.spatula.manager.feature.fleet.FleetScreen
import `is`.spatula.manager.feature.store.StoreShell
import `is`.spatula.manager.feature.store.analytics.AnalyticsScreen
import `is`.spatula.manager.feature.store.hours.HoursScreen
import `is`.spatula.manager.feature.store.orders.OrderDetailScreen
import `is`.spatula.manager.feature.store.printers.PrinterStatusScreen
import `is`.spatula.manager.feature.store.status.StoreStatusScreen
import `is`.spatula.manager.feature.store.team.TeamScreen
import `is`.spatula.manager.feature.stores.StorePickerScreen

/**
 * Top-level nav graph. `startDestination` is chosen by the caller.
 *
 * After `login`/`mfa` the user may be offered biometric unlock (`biometric_enable`)
 * before moving on to the router's home route.
 */
@Composable
fun AppNavigation(
    startDestination: String,
    navController: NavHostController = rememberNavController(),
    router: AuthRouter = hiltViewModel(),
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        composable("login") {
            LoginScreen(
                onLoggedIn = { challengeRequired ->
                    if (challengeRequired) {
                        // MFA is a challenge inside the unauth'd login flow; only on success do
                        // we move to the biometric decision.
                        navController.navigate("mfa")
                    } else {
                        proceedAfterAuth(router, navController, "login")
                    }
                },
            )
        }
        composable("mfa") {
            // Passes "login" rather than "mfa" as the origin, so the inclusive pop removes both
            // the login and MFA entries and back can't return to either.
            MfaScreen(
                onVerified = { proceedAfterAuth(router, navController, "login") },
            )
        }
        composable("biometric_enable") {
            BiometricEnableScreen(
                onDone = {
                    navController.navigate(router.homeRoute()) {
                        clearTo("biometric_enable")
                    }
                },
            )
        }
        composable("biometric_gate") {
            BiometricGateScreen(
                onUnlocked = {
                    navController.navigate(router.homeRoute()) {
                        clearTo("biometric_gate")
                    }
                },
                onUsePassword = {
                    navController.navigate("login") {
                        // The gate is removed, so back from login doesn't return to the lock
                        // screen.
                        clearTo("biometric_gate")
                    }
                },
            )
        }
        // The store is pushed on top without clearing, so back from the store returns to this
        // list.
        composable("fleet") {
            FleetScreen(
                onStoreClick = { navController.navigate("store") },
                onSignedOut = { navController.toLoginCleared() },
            )
        }
        composable("stores") {
            StorePickerScreen(
                onStoreClick = { navController.navigate("store") },
                onSignedOut = { navController.toLoginCleared() },
            )
        }
        composable("store") {
            // onStoreSwitched pops the current "store" entry before navigating, so launchSingleTop
            // can't reuse it and a fresh shell replaces it.
            StoreShell(
                onOrderClick = { id -> navController.navigate(Routes.order(id)) },
                onStoreStatusClick = { navController.navigate("store_status") },
                onHoursClick = { navController.navigate("store_hours") },
                onTeamClick = { navController.navigate("store_team") },
                onAnalyticsClick = { navController.navigate("store_analytics") },
                onPrintersClick = { navController.navigate("store_printers") },
                onStoreSwitched = {
                    navController.navigate("store") { clearTo("store") }
                },
                onSignedOut = { navController.toLoginCleared() },
                onBack = { navController.popBackStack() },
            )
        }
        // The order ID is read as a string; Routes.order(id) must build a path matching this
        // pattern.
        composable(
            route = "order/{orderId}",
            arguments = listOf(
                navArgument("orderId") { type = NavType.StringType },
            ),
        ) {
            OrderDetailScreen(
                onBack = { navController.popBackStack() },
            )
        }
        composable("store_status") {
            StoreStatusScreen(onBack = { navController.popBackStack() })
        }
        composable("store_hours") {
            HoursScreen(onBack = { navController.popBackStack() })
        }
        composable("store_team") {
            TeamScreen(onBack = { navController.popBackStack() })
        }
        composable("store_analytics") {
            AnalyticsScreen(onBack = { navController.popBackStack() })
        }
        composable("store_printers") {
            PrinterStatusScreen(onBack = { navController.popBackStack() })
        }
    }
}

/** After a successful login: offer biometric if the router says so, otherwise go to the home route. */
private fun proceedAfterAuth(router: AuthRouter, controller: NavHostController, from: String) {
    // Either way the auth screens are cleared. If biometric_enable is shown, it clears itself on
    // the way home, so home ends up with nothing from the auth flow below it.
    val next = if (router.shouldOfferBiometric()) "biometric_enable" else router.homeRoute()
    controller.navigate(next) { clearTo(from) }
}

/** Pop the graph up to (and including) [route] so back-press doesn't return to it. */
private fun NavOptionsBuilder.clearTo(route: String) {
    // Inclusive, so the origin screen itself is removed as well as anything above it.
    popUpTo(route) { inclusive = true }
    // Without this, a repeated callback (such as a double tap) could stack a second copy of the
    // destination.
    launchSingleTop = true
}

/** Sign-out: send to login and clear the whole back stack so the user can't navigate back in. */
private fun NavHostController.toLoginCleared() {
    navigate("login") {
        // Pops the graph itself, so the whole stack is emptied (the start destination may already
        // be gone after clearTo) and login is left alone on it.
        popUpTo(graph.id) { inclusive = true }
        launchSingleTop = true
    }
}
