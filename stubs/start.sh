#!/usr/bin/env bash
# Starts the cloud stand-in (stubs/CloudStandIn.java) in the background on 127.0.0.1:80 and :443, as root.
# Makes in stubs/run/ (git ignores it): the JVM hosts file pointing the cloud and Telegram hosts
# here, the key store, the trust store for the service's JVM and the account data file
# (a copy of stubs/accounts.example, read at each request). Telegram messages go to stubs/run/telegram.log.
set -e
cd "$(dirname "$0")"
mkdir -p run
names="api.telegram.org business.aliyuncs.com cbn.aliyuncs.com billing.tencentcloudapi.com"
for h in localhost "$(hostname)" $names; do echo "127.0.0.1 $h"; done > run/hosts
if [ ! -f run/trust.p12 ]; then
  keytool -genkeypair -keystore run/keys.p12 -storepass changeit -alias standin -keyalg RSA -dname CN=standin \
    -validity 3650 -ext "SAN=dns:localhost$(printf ',dns:%s' $names)"
  keytool -exportcert -keystore run/keys.p12 -storepass changeit -alias standin -file run/standin.crt
  keytool -importcert -noprompt -keystore run/trust.p12 -storepass changeit -alias standin -file run/standin.crt
fi
cp accounts.example run/accounts
[ -f run/standin.pid ] && kill "$(cat run/standin.pid)" 2>/dev/null && sleep 1
nohup java CloudStandIn.java run/accounts run/telegram.log run/keys.p12 changeit > run/standin.log 2>&1 &
echo $! > run/standin.pid
for i in $(seq 60); do
  grep -q listening run/standin.log && exit 0
  sleep 1
done
echo "the stand-in did not start: see stubs/run/standin.log" >&2
exit 1
