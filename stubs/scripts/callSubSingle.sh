#!/bin/bash
# Stand-in for the media host's callSubSingle.sh (MediaHelper.single with a command): sources the
# include file named by the first argument and calls its function named by the second with the
# other arguments, on one file; exits with the function's status.
. "$(dirname "${BASH_SOURCE[0]}")/runner.inc"
[ $# -ge 2 ] || exit $ERR_ARGS
inc=$(include_path "$1") || exit $ERR_SOURCEFILE
. "$inc"
declare -F "$2" > /dev/null || exit $ERR_ARGS
command=$2
shift 2
"$command" "$@"
