// First-commit code cut from ClickDispatcher.java (an unread read of SdkPaySwitchView.B in case 6), kept out of the build.
                int i = SdkPaySwitchView.B;
