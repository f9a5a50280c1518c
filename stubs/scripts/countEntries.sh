#!/bin/bash
# Stand-in for the media host's countEntries.sh, which RemoteDirectoryBrowser runs on each folder
# that find lists: prints the folder's `ls -gGQld --time-style long-iso` line, then the line count
# of its long listing (the "total" line and one per visible entry); the browser takes one off.
[ $# -eq 1 ] || exit 10 # ScriptErrorEnum.ERR_ARGS
[ -d "$1" ] || exit 18 # ScriptErrorEnum.ERR_NOFOLDER
ls -gGQld --time-style long-iso "$1" && ls -l "$1" | wc -l
