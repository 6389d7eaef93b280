package ru.alrivia.wifi.gatewaytest;

public final class R {
    private R() {
    }

    public static final class color {
        public static int accent_blue = 2131034137;
        public static int accent_green = 2131034138;
        public static int accent_orange = 2131034141;
        public static int accent_red = 2131034142;
        public static int background = 2131034145;
        public static int black = 2131034150;
        public static int card_background = 2131034161;
        public static int purple_200 = 2131034875;
        public static int purple_500 = 2131034876;
        public static int purple_700 = 2131034877;
        public static int teal_200 = 2131034890;
        public static int teal_700 = 2131034891;
        public static int text_primary = 2131034892;
        public static int text_secondary = 2131034893;
        public static int white = 2131034896;

        private color() {
        }
    }

    public static final class drawable {
        public static int background_gradient = 2131165305;
        public static int ic_copy = 2131165328;
        public static int ic_launcher_foreground = 2131165330;

        private drawable() {
        }
    }

    public static final class id {
        public static int avgPingText = 2131230807;
        public static int brandSignature = 2131230819;
        public static int buttonLayout = 2131230820;
        public static int copyButton = 2131230853;
        public static int detectButton = 2131230873;
        public static int gatewayIpText = 2131230924;
        public static int infoCard = 2131230950;
        public static int localIpText = 2131230967;
        public static int packetsText = 2131231067;
        public static int progressBar = 2131231082;
        public static int qualityText = 2131231085;
        public static int resultsCard = 2131231090;
        public static int statsText = 2131231154;
        public static int statusCard = 2131231155;
        public static int statusMessage = 2131231156;
        public static int statusText = 2131231157;
        public static int testButton = 2131231177;
        public static int titleText = 2131231197;
        public static int vpnHintText = 2131231225;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int avg_ping = 2131689502;
        public static int brand_signature = 2131689509;
        public static int copy_error = 2131689521;
        public static int copy_results = 2131689522;
        public static int copy_success = 2131689523;
        public static int detect_network = 2131689524;
        public static int detecting = 2131689525;
        public static int error_no_gateway = 2131689528;
        public static int error_no_network = 2131689529;
        public static int gateway_ip = 2131689533;
        public static int local_ip = 2131689537;
        public static int network_detected = 2131689638;
        public static int not_detected = 2131689639;
        public static int not_tested = 2131689640;
        public static int packets = 2131689641;
        public static int packets_info = 2131689642;
        public static int ping_ms = 2131689648;
        public static int quality = 2131689649;
        public static int quality_bad = 2131689650;
        public static int quality_excellent = 2131689651;
        public static int quality_fair = 2131689652;
        public static int quality_good = 2131689653;
        public static int quality_poor = 2131689654;
        public static int statistics = 2131689661;
        public static int stats_info = 2131689662;
        public static int status = 2131689663;
        public static int test_completed = 2131689665;
        public static int test_number = 2131689666;
        public static int test_speed = 2131689667;
        public static int testing = 2131689668;
        public static int title = 2131689669;
        public static int vpn_warning = 2131689670;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_GatewayTest = 2131755559;

        private style() {
        }
    }
}
