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
        composable(Routes.LOGIN) {
            LoginScreen(
                onLoggedIn = { challengeRequired ->
                    if (challengeRequired) {
                        // MFA is a challenge inside the unauth'd login flow; only on success do
                        // we move to the biometric decision.
                        navController.navigate(Routes.MFA)
                    } else {
                        proceedAfterAuth(router, navController, Routes.LOGIN)
                    }
                },
            )
        }
        composable(Routes.MFA) {
            // Passes "login" rather than "mfa" as the origin, so the inclusive pop removes both
            // the login and MFA entries and back can't return to either.
            MfaScreen(
                onVerified = { proceedAfterAuth(router, navController, Routes.LOGIN) },
            )
        }
        composable(Routes.BIOMETRIC_ENABLE) {
            BiometricEnableScreen(
                onDone = {
                    navController.navigate(router.homeRoute()) {
                        clearTo(Routes.BIOMETRIC_ENABLE)
                    }
                },
            )
        }
        composable(Routes.BIOMETRIC_GATE) {
            BiometricGateScreen(
                onUnlocked = {
                    navController.navigate(router.homeRoute()) {
                        clearTo(Routes.BIOMETRIC_GATE)
                    }
                },
                onUsePassword = {
                    navController.navigate(Routes.LOGIN) {
                        // The gate is removed, so back from login doesn't return to the lock
                        // screen.
                        clearTo(Routes.BIOMETRIC_GATE)
                    }
                },
            )
        }
        // The store is pushed on top without clearing, so back from the store returns to this
        // list.
        composable(Routes.FLEET) {
            FleetScreen(
                onStoreClick = { navController.navigate(Routes.STORE) },
                onSignedOut = { navController.toLoginCleared() },
            )
        }
        composable(Routes.STORES) {
            StorePickerScreen(
                onStoreClick = { navController.navigate(Routes.STORE) },
                onSignedOut = { navController.toLoginCleared() },
            )
        }
        composable(Routes.STORE) {
            // onStoreSwitched pops the current "store" entry before navigating, so launchSingleTop
            // can't reuse it and a fresh shell replaces it.
            StoreShell(
                onOrderClick = { id -> navController.navigate(Routes.order(id)) },
                onStoreStatusClick = { navController.navigate(Routes.STATUS) },
                onHoursClick = { navController.navigate(Routes.HOURS) },
                onTeamClick = { navController.navigate(Routes.TEAM) },
                onAnalyticsClick = { navController.navigate(Routes.ANALYTICS) },
                onPrintersClick = { navController.navigate(Routes.PRINTERS) },
                onStoreSwitched = {
                    navController.navigate(Routes.STORE) { clearTo(Routes.STORE) }
                },
                onSignedOut = { navController.toLoginCleared() },
                onBack = { navController.popBackStack() },
            )
        }
        // The order ID is read as a string; Routes.order(id) must build a path matching this
        // pattern.
        composable(
            route = Routes.ORDER,
            arguments = listOf(
                navArgument("orderId") { type = NavType.StringType },
            ),
        ) {
            OrderDetailScreen(
                onBack = { navController.popBackStack() },
            )
        }
        composable(Routes.STATUS) {
            StoreStatusScreen(onBack = { navController.popBackStack() })
        }
        composable(Routes.HOURS) {
            HoursScreen(onBack = { navController.popBackStack() })
        }
        composable(Routes.TEAM) {
            TeamScreen(onBack = { navController.popBackStack() })
        }
        composable(Routes.ANALYTICS) {
            AnalyticsScreen(onBack = { navController.popBackStack() })
        }
        composable(Routes.PRINTERS) {
            PrinterStatusScreen(onBack = { navController.popBackStack() })
        }
    }
}

/** After a successful login: offer biometric if the router says so, otherwise go to the home route. */
private fun proceedAfterAuth(router: AuthRouter, controller: NavHostController, from: String) {
    // Either way the auth screens are cleared. If biometric_enable is shown, it clears itself on
    // the way home, so home ends up with nothing from the auth flow below it.
    val next = if (router.shouldOfferBiometric()) Routes.BIOMETRIC_ENABLE else router.homeRoute()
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
    navigate(Routes.LOGIN) {
        // Pops the graph itself, so the whole stack is emptied (the start destination may already
        // be gone after clearTo) and login is left alone on it.
        popUpTo(graph.id) { inclusive = true }
        launchSingleTop = true
    }
}
