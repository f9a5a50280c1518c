#!/bin/bash
# Stand-in for the media host's inlineScript.sh: runs its one argument as a shell command line
# (MediaHelper.runCommand hands it every inline command) and exits with that command line's status.
[ $# -eq 1 ] || exit 10 # ScriptErrorEnum.ERR_ARGS
exec /bin/bash -c "$1"
