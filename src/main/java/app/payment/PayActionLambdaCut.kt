// First-commit code cut from PayActionLambda.kt (an unread response parser local of the request case), kept out of the build.
                val parser = client.responseParser
